package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.entity.ScreenToStageMapper;
import maps.MapLoaderKt;

/**
 * Image that follows a point by projecting it to stage coordinates on every frame.
 */
public final class TargetIcon extends Image {
    public static final TargetIconAssets assets = new TargetIconAssets(null);
    private static final String iconPath = "ui/target_icon.png";
    private final ScreenToStageMapper positionProjector;
    /**
     * Callers move the icon by writing into the vector from getPosition; act rereads it on every
     * frame.
     */
    private final o0.o_2 position;

    public TargetIcon(p.d_2 assetManager, ScreenToStageMapper positionProjector) {
        super(TargetIconAssets.iconTexture(assets, assetManager));
        this.positionProjector = positionProjector;
        this.position = new o0.o_2();
    }

    public static String getIconPath() {
        return iconPath;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Projection happens only while the icon is on a stage, so a detached icon keeps its last
        // position.
        if (this.getStage() != null) {
            o0.o_2 stagePosition = this.positionProjector.toStageCoordinates(this.position);
            // Alignment 1 is center, so the icon is centered on the projected point rather than
            // anchored by its corner.
            this.setPosition(stagePosition.x, stagePosition.y, 1);
        }

    }

    public final o0.o_2 getPosition() {
        return this.position;
    }

    public static final class TargetIconAssets {
        private TargetIconAssets() {
        }

        public TargetIconAssets(t1.e_2 marker) {
            this();
        }

        public static final x.l_2 iconTexture(TargetIconAssets assets, p.d_2 assetManager) {
            return assets.loadIcon(assetManager);
        }

        private x.l_2 loadIcon(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, TargetIcon.getIconPath());
        }

        /**
         * Must run before a TargetIcon is built, because the constructor reads the icon texture.
         */
        public final void load(p.d_2 assetManager) {
            String path = TargetIcon.getIconPath();
            p.a_2 descriptor = new p.a_2(path, x.l_2.class, null);
            assetManager.i0(descriptor);
            new ManagedAsset(assetManager, descriptor);
        }

        public final void unload(p.d_2 assetManager) {
            AssetUnloader.unloadQuietly(assetManager, TargetIcon.getIconPath());
        }
    }
}
