/*
 * Builds a close button from two textures, an up image and a pressed image, and keeps their
 * loading and unloading in one nested helper. The shared assets instance queues both paths on an
 * AssetManager in load. The constructor then fetches them by the same paths, and unload releases
 * them. The paths live in static constants, so load, the getters and unload always name the same
 * files.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CloseButton extends ImageButton {
    /**
     * Single shared helper. The marker argument is ignored and only routes to the private
     * constructor.
     */
    public static final CloseButton.CloseButtonAssets assets = new CloseButton.CloseButtonAssets(null);
    private static final String upPath = "ui/button/close/up.png";
    private static final String downPath = "ui/button/close/down.png";

    public CloseButton(AssetManager assetManager) {
        // Style slots are up, down and checked, then three image slots. Checked reuses the up
        // texture and the image slots stay null, so only the background drawable changes when
        // pressed.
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

        public CloseButtonAssets(DefaultConstructorMarker marker) {
            this();
        }

        public static final Texture upTexture(CloseButtonAssets assets, AssetManager assetManager) {
            return assets.loadUp(assetManager);
        }

        public static final Texture downTexture(CloseButtonAssets assets, AssetManager assetManager) {
            return assets.loadDown(assetManager);
        }

        private Texture loadUp(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, CloseButton.getUpPath());
        }

        private Texture loadDown(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, CloseButton.getDownPath());
        }

        /**
         * AssetManager.load only queues each texture. The textures become available once the
         * manager works through its queue.
         */
        public final void load(AssetManager assetManager) {
            String upPath = CloseButton.getUpPath();
            AssetDescriptor upDescriptor = new AssetDescriptor(upPath, Texture.class, null);
            assetManager.load(upDescriptor);
            new ManagedAsset(assetManager, upDescriptor);
            String downPath = CloseButton.getDownPath();
            AssetDescriptor downDescriptor = new AssetDescriptor(downPath, Texture.class, null);
            assetManager.load(downDescriptor);
            new ManagedAsset(assetManager, downDescriptor);
        }

        /**
         * Releases both paths through AssetUnloader.unloadQuietly, matching load path for path.
         */
        public final void unload(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, CloseButton.getUpPath());
            AssetUnloader.unloadQuietly(assetManager, CloseButton.getDownPath());
        }
    }
}
