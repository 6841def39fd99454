package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import maps.MapLoaderKt;

/**
 * Image button with fixed up and down textures.
 */
public final class CloseButton extends ImageButton {
    public static final CloseButton.CloseButtonAssets assets = new CloseButton.CloseButtonAssets(null);
    private static final String upPath = "ui/button/close/up.png";
    private static final String downPath = "ui/button/close/down.png";

    public CloseButton(p.d_2 assetManager) {
        // The checked state reuses the up texture, and the three image drawables stay null, so
        // only the background changes on press.
        super(
                new ImageButton.ImageButtonStyle(
                        new TextureRegionDrawable(CloseButtonAssets.upTexture(CloseButton.assets, assetManager)),
                        new TextureRegionDrawable(CloseButtonAssets.downTexture(CloseButton.assets, assetManager)),
                        new TextureRegionDrawable(CloseButtonAssets.upTexture(CloseButton.assets, assetManager)),
                        null,
                        null,
                        null
                )
        );
    }

    public static String getDownPath() {
        return downPath;
    }

    public static String getUpPath() {
        return upPath;
    }

    public static final class CloseButtonAssets {
        private CloseButtonAssets() {
        }

        /**
         * The argument is ignored; this constructor only exists for the static instance.
         */
        public CloseButtonAssets(t1.e_2 marker) {
            this();
        }

        public static final x.l_2 upTexture(CloseButtonAssets assets, p.d_2 assetManager) {
            return assets.loadUp(assetManager);
        }

        public static final x.l_2 downTexture(CloseButtonAssets assets, p.d_2 assetManager) {
            return assets.loadDown(assetManager);
        }

        private x.l_2 loadUp(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, CloseButton.getUpPath());
        }

        private x.l_2 loadDown(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, CloseButton.getDownPath());
        }

        /**
         * Must run before a CloseButton is built, because the constructor reads both textures. The
         * paths come from the same getters that loadUp and loadDown use, so they cannot drift
         * apart.
         */
        public final void load(p.d_2 assetManager) {
            String upPath = CloseButton.getUpPath();
            p.a_2 upDescriptor = new p.a_2(upPath, x.l_2.class, null);
            assetManager.i0(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);
            String downPath = CloseButton.getDownPath();
            p.a_2 downDescriptor = new p.a_2(downPath, x.l_2.class, null);
            assetManager.i0(downDescriptor);
            new ManagedAsset(assetManager, downDescriptor);
        }

        /**
         * Releases both paths through the same getters that load uses.
         */
        public final void unload(p.d_2 assetManager) {
            AssetUnloader.unloadQuietly(assetManager, CloseButton.getUpPath());
            AssetUnloader.unloadQuietly(assetManager, CloseButton.getDownPath());
        }
    }
}
