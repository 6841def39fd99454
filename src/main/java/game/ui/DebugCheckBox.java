/*
 * Builds a checkbox for debug toggles, with the label on the left and the box on the right, using
 * images and a label font taken from an AssetManager. The static assets object queues the checked
 * and unchecked textures and the label font, offers getters that read them back, and releases the
 * same three items in unloadAssets. The constructor calls those getters, so it relies on the
 * assets having been loaded through this object first.
 */
package game.ui;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import game.shape.BodySize;
import game.shape.FontFactory;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

public final class DebugCheckBox extends CheckBox {

    public static final DebugCheckBoxAssets assets = new DebugCheckBoxAssets();

    public static final class DebugCheckBoxAssets {

        public Texture loadCheckedTexture(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            return MapLoaderKt.loadTexture(assetManager, checkedPath);
        }

        /**
         * Uses the same labelFont parameters that loadAssets and unloadAssets pass to FontFactory.
         */
        public BitmapFont loadLabelFont(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            return FontFactory.getFont(assetManager, labelFont);
        }

        public Texture loadUncheckedTexture(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            return MapLoaderKt.loadTexture(assetManager, uncheckedPath);
        }

        public void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");

            AssetDescriptor<Texture> checkedDescriptor = new AssetDescriptor<>(checkedPath, Texture.class);
            assetManager.load(checkedDescriptor);
            new ManagedAsset(assetManager, checkedDescriptor);
            AssetDescriptor<Texture> uncheckedDescriptor = new AssetDescriptor<>(uncheckedPath, Texture.class);
            assetManager.load(uncheckedDescriptor);
            new ManagedAsset(assetManager, uncheckedDescriptor);
            FontFactory.loadFont(assetManager, labelFont);
        }

        public void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");

            AssetUnloader.unloadQuietly(assetManager, checkedPath);
            AssetUnloader.unloadQuietly(assetManager, uncheckedPath);
            FontFactory.unloadFont(assetManager, labelFont);
        }

        private DebugCheckBoxAssets() {}
    }

    public DebugCheckBox(AssetManager assetManager, String text) {
        // CheckBoxStyle takes the off image, the on image, the label font and a font color, in
        // that order. Here the unchecked texture is the off image and the checked texture is the
        // on image.
        super(
            text,
            new CheckBoxStyle(
                new TextureRegionDrawable(assets.loadUncheckedTexture(assetManager)),
                new TextureRegionDrawable(assets.loadCheckedTexture(assetManager)),
                assets.loadLabelFont(assetManager),
                null
            )
        );
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(text, "text");

        // Label on the left, box on the right, stretched gap in between
        clearChildren();
        // CheckBox lays out its image before its label by default, and clearChildren has just
        // removed that layout. With 8 pixels of spacing between each pair of cells, the three
        // cells give 16 fixed pixels of gap in addition to whatever width the middle cell
        // stretches to.
        defaults().space(8f);
        add(getLabel());
        // This empty cell absorbs extra width only when a parent makes the checkbox wider than its
        // preferred width, as the menu's fillX rows do.
        add().fillX().expandX();
        add(getImage());
        // Resizes the actor to the preferred size of the rebuilt layout, because the cells changed
        // after the CheckBox constructor had already run.
        setSize(getPrefWidth(), getPrefHeight());
    }

    /**
     * These paths are the AssetManager keys, shared by load, lookup and unload.
     */
    private static final String checkedPath = "ui/checkbox/checked.png";
    private static final String uncheckedPath = "ui/checkbox/unchecked.png";
    private static final FreeTypeFontLoaderParameter labelFont = FontFactory.createParameters(
        "ui/fonts/RazerF5/sample_author RazerF5 Bold.ttf",
        BodySize.MEDIUM,
        Color.WHITE,
        0, 0, null, 0f, null,
        0
    );

}
