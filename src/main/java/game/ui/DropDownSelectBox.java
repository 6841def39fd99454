/*
 * Builds a scene2d SelectBox whose closed box, scrolling list and selection highlight are drawn
 * from shared textures with one small white FreeType font. The nested assets singleton queues that
 * font, the up and drop-down textures, and also DefaultTextButton's assets, and unloads the same
 * set. createStyle reads the font and textures back from the same AssetManager. The mask
 * constructor fills in a default item height and delegates to the two-argument constructor, which
 * hands the built style to SelectBox.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import game.shape.BodySize;
import game.shape.FontFactory;
import maps.MapLoaderKt;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Select box with a dropdown list and shared styling.
 */
public final class DropDownSelectBox extends SelectBox {
    /**
     * Single shared instance; the private constructor keeps all asset calls on
     * DropDownSelectBox.assets.
     */
    public static final DropDownSelectBoxAssets assets = new DropDownSelectBoxAssets();

    /**
     * Assigned in the static block at the end of the class; any access through the nested assets
     * class first initialises DropDownSelectBox, so the field is set before it is read.
     */
    private static final FreeTypeFontLoaderParameter font;

    /**
     * Loads shared textures and text button assets for the drop-down.
     */
    public static final class DropDownSelectBoxAssets {
        private DropDownSelectBoxAssets() {
        }

        /**
         * The up texture path is also in DefaultTextButton's list, so it is requested twice, once
         * here and once through the nested call.
         */
        public void loadAssets(AssetManager assetManager) {
            FontFactory.loadFont(assetManager, DropDownSelectBox.font);

            AssetDescriptor upDescriptor = new AssetDescriptor("ui/button/default/up.png", Texture.class, null);
            assetManager.load(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);

            AssetDescriptor dropDownDescriptor = new AssetDescriptor("ui/dropDown/drop_down.png", Texture.class, null);
            assetManager.load(dropDownDescriptor);
            new ManagedAsset(assetManager, dropDownDescriptor);

            DefaultTextButton.assets.loadAssets(assetManager);
        }

        /**
         * Mirrors loadAssets, including the DefaultTextButton assets, so each requested asset has
         * a matching release; the up texture is released twice as it was requested twice.
         */
        public void unloadAssets(AssetManager assetManager) {
            FontFactory.unloadFont(assetManager, DropDownSelectBox.font);
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/up.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/dropDown/drop_down.png");

            DefaultTextButton.assets.unloadAssets(assetManager);
        }

        /**
         * Returns the loaded list font.
         */
        private BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, DropDownSelectBox.font);
        }

        /**
         * Loads the drop-down icon drawable.
         */
        private Texture loadDropDown(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/dropDown/drop_down.png");
        }

        /**
         * Loads the scroll pane background texture.
         */
        private Texture loadButtonUp(AssetManager assetManager) {
            // This and the scroll-up, scroll-down and selection getters all read the same up.png
            // path, so those drawables share one texture; giving one its own image needs a new
            // path that loadAssets and unloadAssets also list.
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/up.png");
        }

        /**
         * Loads the scroll pane up texture.
         */
        private Texture loadScrollUp(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/up.png");
        }

        /**
         * Loads the scroll pane down texture.
         */
        private Texture loadScrollDown(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/up.png");
        }

        /**
         * Loads the selection image texture.
         */
        private Texture loadSelection(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/up.png");
        }
    }

    /**
     * Creates a DropDownSelectBox instance, substituting the default item
     * height when bit 2 of defaultsMask is set.
     */
    public DropDownSelectBox(
        AssetManager assetManager,
        int itemHeight,
        int defaultsMask,
        DefaultConstructorMarker marker
    ) {
        // Bit 2 set means item height 16: mask 2 with itemHeight 0 yields 16, while mask 0 keeps
        // the given height.
        this(assetManager, (defaultsMask & 2) != 0 ? 16 : itemHeight);
    }

    /**
     * Creates a DropDownSelectBox instance.
     *
     * @param assetManager asset manager used to load dependencies.
     * @param itemHeight height value.
     */
    public DropDownSelectBox(
        AssetManager assetManager,
        int itemHeight
    ) {
        super(createStyle(assetManager, itemHeight));
    }

    /**
     * Creates a new style.
     */
    private static SelectBoxStyle createStyle(AssetManager assetManager, int itemHeight) {
        // Arguments follow libGDX order: font, font colour, background, scroll pane style, list
        // style. The closed box shows dark grey text; in the list, selected items are grey and
        // others black. itemHeight goes into both the box background and the selection patch, so
        // one value sizes both.
        return new SelectBoxStyle(
                assets.createFont(assetManager),
                Color.DARK_GRAY,
                UiFactoryKt.createNinePatchDrawable(
                        assets.loadDropDown(assetManager),
                        null,
                        39,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        4,
                        itemHeight,
                        506,
                        null
                ),
                new ScrollPane.ScrollPaneStyle(
                        UiFactoryKt.createNinePatch(assets.loadButtonUp(assetManager), 1, 0, 4, null),
                        UiFactoryKt.createNinePatch(assets.loadScrollUp(assetManager), 1, 0, 4, null),
                        UiFactoryKt.createNinePatch(assets.loadScrollDown(assetManager), 1, 0, 4, null),
                        UiFactoryKt.createNinePatch(assets.loadButtonUp(assetManager), 1, 0, 4, null),
                        UiFactoryKt.createNinePatch(assets.loadScrollUp(assetManager), 1, 0, 4, null)
                ),
                new List.ListStyle(
                    assets.createFont(assetManager),
                    Color.GRAY,
                    Color.BLACK,
                    UiFactoryKt.createNinePatch(assets.loadSelection(assetManager), 1, itemHeight)
                )
        );
    }

    static {
        final Color white = Color.WHITE;
        final BodySize small = BodySize.SMALL;

        // Small body size and white colour; these parameters are the key that load, lookup and
        // unload share.
        font = FontFactory.createParameters(null, small, white, 0, 0, null, 0.0f, null, 0);
    }
}
