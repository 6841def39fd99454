/*
 * Builds a plain button from an up texture and a pressed texture, and keeps their loading in a
 * nested helper. The shared assets instance queues both files in load, the constructor looks them
 * up by the same literal paths, and unload releases them. Each path is written out in three
 * places, so a rename must touch the getter, load and unload together.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScoreButton extends Button {
    public static final ScoreButton.ScoreButtonAssets assets = new ScoreButton.ScoreButtonAssets(null);

    public ScoreButton(AssetManager assetManager) {
        // ButtonStyle takes up, down and checked. Checked reuses the up texture, so the button
        // looks the same whether checked or not.
        super(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(ScoreButtonAssets.upTexture(ScoreButton.assets, assetManager)),
                        new TextureRegionDrawable(ScoreButtonAssets.pressedTexture(ScoreButton.assets, assetManager)),
                        new TextureRegionDrawable(ScoreButtonAssets.upTexture(ScoreButton.assets, assetManager))
                )
        );
    }

    public static final class ScoreButtonAssets {
        private ScoreButtonAssets() {
        }

        public ScoreButtonAssets(DefaultConstructorMarker marker) {
            this();
        }

        public static final Texture upTexture(ScoreButtonAssets assets, AssetManager assetManager) {
            return assets.loadUp(assetManager);
        }

        public static final Texture pressedTexture(ScoreButtonAssets assets, AssetManager assetManager) {
            return assets.loadPressed(assetManager);
        }

        private Texture loadUp(AssetManager assetManager) {
            String path = "ui/button/score_button.png";
            return MapLoaderKt.loadTexture(assetManager, path);
        }

        private Texture loadPressed(AssetManager assetManager) {
            String path = "ui/button/score_button_pressed.png";
            return MapLoaderKt.loadTexture(assetManager, path);
        }

        /**
         * Each descriptor is queued on the manager. AssetManager.load does not load synchronously,
         * so the textures are ready only once the manager has worked through its queue.
         */
        public final void load(AssetManager assetManager) {
            String upPath = "ui/button/score_button.png";
            AssetDescriptor upDescriptor = new AssetDescriptor(upPath, Texture.class, null);
            assetManager.load(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);
            String pressedPath = "ui/button/score_button_pressed.png";
            AssetDescriptor pressedDescriptor = new AssetDescriptor(pressedPath, Texture.class, null);
            assetManager.load(pressedDescriptor);
            new ManagedAsset(assetManager, pressedDescriptor);
        }

        /**
         * Calls unloadQuietly for both paths, matching load one for one.
         */
        public final void unload(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, "ui/button/score_button.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/score_button_pressed.png");
        }
    }
}
