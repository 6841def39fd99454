package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import maps.MapLoaderKt;

/**
 * Button whose normal and pressed looks come from two fixed textures.
 */
public final class ScoreButton extends Button {
    public static final ScoreButton.ScoreButtonAssets assets = new ScoreButton.ScoreButtonAssets(null);

    public ScoreButton(p.d_2 assetManager) {
        // The checked state reuses the up texture, so a checked button looks like an idle one.
        super(
                new Button.ButtonStyle(
                        new TextureRegionDrawable(ScoreButtonAssets.upTexture(ScoreButton.assets, assetManager)),
                        new TextureRegionDrawable(ScoreButtonAssets.pressedTexture(ScoreButton.assets, assetManager)),
                        new TextureRegionDrawable(ScoreButtonAssets.upTexture(ScoreButton.assets, assetManager))
                )
        );
    }

    /**
     * The same two paths appear as literals in loadUp, loadPressed, load and unload, so a renamed
     * file must change all of them.
     */
    public static final class ScoreButtonAssets {
        private ScoreButtonAssets() {
        }

        /**
         * The argument is ignored; this constructor only exists for the static instance.
         */
        public ScoreButtonAssets(t1.e_2 marker) {
            this();
        }

        public static final x.l_2 upTexture(ScoreButtonAssets assets, p.d_2 assetManager) {
            return assets.loadUp(assetManager);
        }

        public static final x.l_2 pressedTexture(ScoreButtonAssets assets, p.d_2 assetManager) {
            return assets.loadPressed(assetManager);
        }

        private x.l_2 loadUp(p.d_2 assetManager) {
            String path = "ui/button/score_button.png";
            return MapLoaderKt.loadMap(assetManager, path);
        }

        private x.l_2 loadPressed(p.d_2 assetManager) {
            String path = "ui/button/score_button_pressed.png";
            return MapLoaderKt.loadMap(assetManager, path);
        }

        /**
         * Must run before a ScoreButton is built, because the constructor reads both textures
         * through the asset manager.
         */
        public final void load(p.d_2 assetManager) {
            String upPath = "ui/button/score_button.png";
            p.a_2 upDescriptor = new p.a_2(upPath, x.l_2.class, null);
            assetManager.i0(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);
            String pressedPath = "ui/button/score_button_pressed.png";
            p.a_2 pressedDescriptor = new p.a_2(pressedPath, x.l_2.class, null);
            assetManager.i0(pressedDescriptor);
            new ManagedAsset(assetManager, pressedDescriptor);
        }

        /**
         * Both paths are released even if only one was loaded.
         */
        public final void unload(p.d_2 assetManager) {
            AssetUnloader.unloadQuietly(assetManager, "ui/button/score_button.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/score_button_pressed.png");
        }
    }
}
