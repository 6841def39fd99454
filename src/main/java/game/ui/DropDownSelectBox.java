package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import game.shape.BodySize;
import game.shape.FontFactory;
import maps.MapLoaderKt;

/**
 * Select box with a dropdown list and shared styling.
 */
public final class DropDownSelectBox extends SelectBox {
    public static final DropDownSelectBoxAssets assets = new DropDownSelectBoxAssets();

    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 font;

    /**
     * Loads shared textures and text button assets for the drop-down.
     */
    public static final class DropDownSelectBoxAssets {
        private DropDownSelectBoxAssets() {
        }

        public void loadAssets(p.d_2 assetManager) {
            FontFactory.loadFont(assetManager, DropDownSelectBox.font);

            p.a_2 upDescriptor = new p.a_2("ui/button/default/up.png", x.l_2.class, null);
            assetManager.i0(upDescriptor);
            new h2.c_2(assetManager, upDescriptor);

            p.a_2 dropDownDescriptor = new p.a_2("ui/dropDown/drop_down.png", x.l_2.class, null);
            assetManager.i0(dropDownDescriptor);
            new h2.c_2(assetManager, dropDownDescriptor);

            // This box also loads the default text button assets and releases them in
            // unloadAssets. The up texture is requested both here and there, so each load here
            // must keep its matching unload.
            DefaultTextButton.assets.loadAssets(assetManager);
        }

        public void unloadAssets(p.d_2 assetManager) {
            FontFactory.unloadFont(assetManager, DropDownSelectBox.font);
            h2.b_2.a(assetManager, "ui/button/default/up.png");
            h2.b_2.a(assetManager, "ui/dropDown/drop_down.png");

            DefaultTextButton.assets.unloadAssets(assetManager);
        }

        /**
         * Returns the loaded list font.
         */
        private BitmapFont createFont(p.d_2 assetManager) {
            return FontFactory.getFont(assetManager, DropDownSelectBox.font);
        }

        /**
         * Loads the drop-down icon drawable.
         */
        private x.l_2 loadDropDown(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/dropDown/drop_down.png");
        }

        /**
         * Loads the scroll pane background texture.
         */
        private x.l_2 loadButtonUp(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/default/up.png");
        }

        /**
         * Loads the scroll pane up texture.
         */
        private x.l_2 loadScrollUp(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/default/up.png");
        }

        /**
         * Loads the scroll pane down texture.
         */
        private x.l_2 loadScrollDown(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/default/up.png");
        }

        /**
         * Loads the selection image texture.
         */
        private x.l_2 loadSelection(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/default/up.png");
        }
    }

    /**
     * Creates a DropDownSelectBox instance, substituting the default item
     * height when bit 2 of defaultsMask is set.
     */
    public DropDownSelectBox(
        p.d_2 assetManager,
        int itemHeight,
        int defaultsMask,
        t1.e_2 marker
    ) {
        // Only bit 2 selects a default, itemHeight 16. Mask 2 with itemHeight 40 uses 16; mask 0
        // keeps 40.
        this(assetManager, (defaultsMask & 2) != 0 ? 16 : itemHeight);
    }

    /**
     * Creates a DropDownSelectBox instance.
     *
     * @param assetManager asset manager used to load dependencies.
     * @param itemHeight height value.
     */
    public DropDownSelectBox(
        p.d_2 assetManager,
        int itemHeight
    ) {
        super(createStyle(assetManager, itemHeight));
    }

    /**
     * Creates a new style.
     */
    private static SelectBoxStyle createStyle(p.d_2 assetManager, int itemHeight) {
        // Arguments are font, font colour, background, scroll pane style and list style. The
        // scroll pane slots are background, horizontal bar, horizontal knob, vertical bar and
        // vertical knob, and all five read the same up texture through different getters. In the
        // list style, selected items are gray and unselected black, and the selection patch is
        // sized from itemHeight as well.
        return new SelectBoxStyle(
                assets.createFont(assetManager),
                Color.DARK_GRAY,
                UiFactory.createBackgroundDrawable(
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
                        UiFactory.createSlicedDrawable(assets.loadButtonUp(assetManager), 1, 0, 4, null),
                        UiFactory.createSlicedDrawable(assets.loadScrollUp(assetManager), 1, 0, 4, null),
                        UiFactory.createSlicedDrawable(assets.loadScrollDown(assetManager), 1, 0, 4, null),
                        UiFactory.createSlicedDrawable(assets.loadButtonUp(assetManager), 1, 0, 4, null),
                        UiFactory.createSlicedDrawable(assets.loadScrollUp(assetManager), 1, 0, 4, null)
                ),
                new List.ListStyle(
                    assets.createFont(assetManager),
                    Color.GRAY,
                    Color.BLACK,
                    UiFactory.createNinePatch(assets.loadSelection(assetManager), 1, itemHeight)
                )
        );
    }

    static {
        // Static initialisers run in textual order, so this block runs after assets is set but
        // before any instance exists. font is only read from methods called later, never during
        // class initialisation.
        final Color white = Color.WHITE;
        final BodySize small = BodySize.SMALL;

        font = FontFactory.createFont$default(null, small, white, 0, 0, null, 0.0f, null, 0, 505, null);
    }
}
