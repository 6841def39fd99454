package game.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import maps.MapLoaderKt;

/**
 * Simple image button with a default sprite background and custom foreground.
 */
public final class DefaultImageButton extends ImageButton {
    /**
     * Shared by every button. The textures it loads must be loaded before any button is
     * constructed, because the constructor builds its style from them.
     */
    public static final DefaultImageButtonAssets assets = new DefaultImageButtonAssets();

    /**
     * Loads, unloads and provides the shared button textures.
     */
    public static final class DefaultImageButtonAssets {
        private DefaultImageButtonAssets() {
        }

        /**
         * Every path loaded here must be released by unloadTextures. The load*Image helpers must
         * read it under exactly the same string. The same paths are also loaded by
         * DefaultTextButton and DropDownSelectBox.
         */
        public void loadTextures(p.d_2 assetManager) {
            p.a_2 upDescriptor = new p.a_2("ui/button/default/up.png", x.l_2.class, null);
            assetManager.i0(upDescriptor);
            new h2.c_2(assetManager, upDescriptor);

            p.a_2 downDescriptor = new p.a_2("ui/button/default/down.png", x.l_2.class, null);
            assetManager.i0(downDescriptor);
            new h2.c_2(assetManager, downDescriptor);
        }

        public void unloadTextures(p.d_2 assetManager) {
            h2.b_2.a(assetManager, "ui/button/default/up.png");
            h2.b_2.a(assetManager, "ui/button/default/down.png");
        }

        /**
         * Returns the loaded up texture.
         */
        private x.l_2 loadUpImage(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/default/up.png");
        }

        /**
         * Returns the loaded down texture.
         */
        private x.l_2 loadDownImage(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/default/down.png");
        }
    }

    /**
     * Creates a DefaultImageButton instance.
     *
     * @param assetManager asset manager used to load dependencies.
     * @param image image drawn on top of the button.
     */
    public DefaultImageButton(
            p.d_2 assetManager,
            x.l_2 image
    ) {
        super(createStyle(assetManager, image));
    }

    /**
     * Creates a new style.
     */
    private static ImageButtonStyle createStyle(p.d_2 assetManager, x.l_2 image) {
        // Style slots are up, down, checked, then the three image states. Checked reuses the up
        // texture, so a checked button looks released. The foreground image is the same in every
        // state.
        return new ImageButtonStyle(
            UiFactory.createSlicedDrawable(assets.loadUpImage(assetManager), 3, 0, 4, null),
            UiFactory.createSlicedDrawable(assets.loadDownImage(assetManager), 3, 0, 4, null),
            UiFactory.createSlicedDrawable(assets.loadUpImage(assetManager), 3, 0, 4, null),
            new TextureRegionDrawable(image), new TextureRegionDrawable(image), new TextureRegionDrawable(image));
    }
}
