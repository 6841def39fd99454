/*
 * Builds a debug button from two textures and queues or releases those textures through the static
 * assets object. The normal texture is used for the up and checked images, and the pressed texture
 * for the down image. The constructor fetches both textures through the AssetManager using the
 * same paths that loadAssets queues and unloadAssets releases.
 */
package game.ui;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;

public final class DebugButton extends Button {

    public static final DebugButtonAssets assets = new DebugButtonAssets();

    public static final class DebugButtonAssets {

        private Texture loadPressedTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, debugButtonPressedTexture);
        }

        private Texture loadNormalTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, debugButtonTexture);
        }

        /**
         * Queues the normal texture, then the pressed one. AssetManager.load only queues; the
         * actual loading happens when the manager's update or finishLoading runs.
         */
        public void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");

            AssetDescriptor<Texture> normalDescriptor = new AssetDescriptor<>(debugButtonTexture, Texture.class);
            assetManager.load(normalDescriptor);
            new ManagedAsset(assetManager, normalDescriptor);
            AssetDescriptor<Texture> pressedDescriptor = new AssetDescriptor<>(debugButtonPressedTexture, Texture.class);
            assetManager.load(pressedDescriptor);
            new ManagedAsset(assetManager, pressedDescriptor);
        }

        public void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");

            AssetUnloader.unloadQuietly(assetManager, debugButtonTexture);
            AssetUnloader.unloadQuietly(assetManager, debugButtonPressedTexture);
        }

        private DebugButtonAssets() {}
    }

    public DebugButton(AssetManager assetManager) {
        // ButtonStyle takes the up, down and checked drawables in that order. The normal texture
        // therefore covers both the idle and checked states, and the pressed texture shows only
        // while the button is held down.
        super(
            new ButtonStyle(
                new TextureRegionDrawable(assets.loadNormalTexture(assetManager)),
                new TextureRegionDrawable(assets.loadPressedTexture(assetManager)),
                new TextureRegionDrawable(assets.loadNormalTexture(assetManager))
            )
        );
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
    }

    /**
     * These paths are also the AssetManager keys, so load, unload and lookup must all use these
     * same strings.
     */
    private static final String debugButtonTexture = "ui/button/debug_button.png";
    private static final String debugButtonPressedTexture = "ui/button/debug_button_pressed.png";

}
