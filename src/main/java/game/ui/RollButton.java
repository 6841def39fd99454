/*
 * Builds a button skinned with two textures, a released image and a pressed image, read through
 * the asset manager. The nested RollButtonAssets singleton queues both textures in load and
 * releases them in unload. The constructor reads the same two paths through
 * MapLoaderKt.loadTexture.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import maps.MapLoaderKt;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public final class RollButton extends Button {
    public RollButton(AssetManager assetManager) {
        // ButtonStyle takes the up, down and checked drawables in that order, so the checked state
        // reuses the up texture. Each argument wraps its own drawable around the loaded texture.
        super(new ButtonStyle(
                new TextureRegionDrawable(ASSETS.loadRollUpTexture(assetManager)),
                new TextureRegionDrawable(ASSETS.loadRollDownTexture(assetManager)),
                new TextureRegionDrawable(ASSETS.loadRollUpTexture(assetManager))
        ));
    }

    public static final class RollButtonAssets {
        private RollButtonAssets() {
        }

        private Texture loadRollUpTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getRollUpPath());
        }

        private Texture loadRollDownTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getRollDownPath());
        }

        private static String getRollUpPath() {
            return rollUpPath;
        }

        private static String getRollDownPath() {
            return rollDownPath;
        }

        public void load(AssetManager assetManager) {
            final AssetDescriptor rollUpDescriptor = new AssetDescriptor(getRollUpPath(), Texture.class, null);
            assetManager.load(rollUpDescriptor);
            new ManagedAsset(assetManager, rollUpDescriptor);
            final AssetDescriptor rollDownDescriptor = new AssetDescriptor(getRollDownPath(), Texture.class, null);
            assetManager.load(rollDownDescriptor);
            new ManagedAsset(assetManager, rollDownDescriptor);
        }

        /**
         * Releases both textures through AssetUnloader.unloadQuietly, rather than calling
         * AssetManager.unload directly as HudStatusPanel does.
         */
        public void unload(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, getRollUpPath());
            AssetUnloader.unloadQuietly(assetManager, getRollDownPath());
        }

        private static final String rollUpPath = "ui/button/roll/up.png";
        private static final String rollDownPath = "ui/button/roll/down.png";
    }

    /**
     * Shared instance the constructor draws its textures from.
     */
    public static final RollButtonAssets ASSETS = new RollButtonAssets();
}
