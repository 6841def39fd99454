package game.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import maps.MapLoaderKt;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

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
        public void loadTextures(AssetManager assetManager) {
            AssetDescriptor upDescriptor = new AssetDescriptor("ui/button/default/up.png", Texture.class, null);
            assetManager.load(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);

            AssetDescriptor downDescriptor = new AssetDescriptor("ui/button/default/down.png", Texture.class, null);
            assetManager.load(downDescriptor);
            new ManagedAsset(assetManager, downDescriptor);
        }

        public void unloadTextures(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/up.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/default/down.png");
        }

        /**
         * Returns the loaded up texture.
         */
        private Texture loadUpImage(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/up.png");
        }

        /**
         * Returns the loaded down texture.
         */
        private Texture loadDownImage(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/default/down.png");
        }
    }

    /**
     * Creates a DefaultImageButton instance.
     *
     * @param assetManager asset manager used to load dependencies.
     * @param image image drawn on top of the button.
     */
    public DefaultImageButton(
            AssetManager assetManager,
            Texture image
    ) {
        super(createStyle(assetManager, image));
    }

    /**
     * Creates a new style.
     */
    private static ImageButtonStyle createStyle(AssetManager assetManager, Texture image) {
        // Style slots are up, down, checked, then the three image states. Checked reuses the up
        // texture, so a checked button looks released. The foreground image is the same in every
        // state.
        return new ImageButtonStyle(
            UiFactoryKt.createNinePatch(assets.loadUpImage(assetManager), 3, 0, 4, null),
            UiFactoryKt.createNinePatch(assets.loadDownImage(assetManager), 3, 0, 4, null),
            UiFactoryKt.createNinePatch(assets.loadUpImage(assetManager), 3, 0, 4, null),
            new TextureRegionDrawable(image), new TextureRegionDrawable(image), new TextureRegionDrawable(image));
    }
}
