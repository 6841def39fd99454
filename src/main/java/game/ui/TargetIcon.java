/*
 * Draws an icon that tracks a point given in another coordinate space. Callers move the icon by
 * changing the vector returned from getPosition. Each act call projects that vector to stage
 * coordinates through the mapper and re-centres the icon there. The texture comes through the
 * nested helper, which load queues on the AssetManager under the same path.
 */
package game.ui;

import com.badlogic.gdx.utils.Align;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.entity.ScreenToStageMapper;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TargetIcon extends Image {
    public static final TargetIconAssets assets = new TargetIconAssets(null);
    private static final String iconPath = "ui/target_icon.png";
    private final ScreenToStageMapper positionProjector;
    /**
     * Mutable point read on every act, starting at (0, 0).
     */
    private final Vector2 position;

    public TargetIcon(AssetManager assetManager, ScreenToStageMapper positionProjector) {
        super(TargetIconAssets.iconTexture(assets, assetManager));
        this.positionProjector = positionProjector;
        this.position = new Vector2();
    }

    public static String getIconPath() {
        return iconPath;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Without a stage the position is left as it is, so an icon off the stage stops following
        // the point.
        if (this.getStage() != null) {
            Vector2 stagePosition = this.positionProjector.toStageCoordinates(this.position);
            // Centre-aligned, so the icon is centered on the projected point rather than
            // anchored by its corner.
            this.setPosition(stagePosition.x, stagePosition.y, Align.center);
        }

    }

    /**
     * Returns the live vector rather than a copy, so writes to it move the icon on the next act.
     */
    public final Vector2 getPosition() {
        return this.position;
    }

    public static final class TargetIconAssets {
        private TargetIconAssets() {
        }

        public TargetIconAssets(DefaultConstructorMarker marker) {
            this();
        }

        public static final Texture iconTexture(TargetIconAssets assets, AssetManager assetManager) {
            return assets.loadIcon(assetManager);
        }

        private Texture loadIcon(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, TargetIcon.getIconPath());
        }

        /**
         * Queues the icon under the same path that the getter and unload use.
         */
        public final void load(AssetManager assetManager) {
            String path = TargetIcon.getIconPath();
            AssetDescriptor descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
        }

        public final void unload(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, TargetIcon.getIconPath());
        }
    }
}
