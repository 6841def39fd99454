/*
 * Icon image that marks a world position on screen, fades out over half a second and then removes
 * itself from its stage. Each act re-projects the stored world point through ScreenToStageMapper,
 * so the icon follows that point as the view changes.
 */
package game.ui;

import com.badlogic.gdx.utils.Align;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import game.entity.ScreenToStageMapper;
import maps.MapLoaderKt;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HitIndicator extends Image {
    public static final Companion Companion = new Companion(null);
    private static final String iconPath = "ui/hit_icon.png";
    /**
     * Held by reference, not copied, so moving this Vector2 also moves the icon.
     */
    private final Vector2 worldPosition;
    private final ScreenToStageMapper positionProjector;

    public HitIndicator(AssetManager assetManager, Vector2 worldPosition, ScreenToStageMapper positionProjector) {
        super(Companion.getIconTexture(Companion, assetManager));
        this.worldPosition = worldPosition;
        this.positionProjector = positionProjector;
        // fadeOut runs first, and removeActor runs only after it finishes.
        this.addAction(Actions.sequence(Actions.fadeOut(0.5F), Actions.removeActor()));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Projection runs only while attached; after removeActor detaches the icon, the stage is
        // null and the position is left alone.
        if (this.getStage() != null) {
            Vector2 stagePosition = this.positionProjector.toStageCoordinates(this.worldPosition);
            // Centre-aligned, so the icon's centre sits on the projected point.
            this.setPosition(stagePosition.x, stagePosition.y, Align.center);
        }

    }

    public static final String getIconPath() {
        return iconPath;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Static bridge to the private loader, used by the constructor's super call.
         */
        public static final Texture getIconTexture(Companion companion, AssetManager assetManager) {
            return companion.createIconTexture(assetManager);
        }

        private final Texture createIconTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, HitIndicator.getIconPath());
        }

        /**
         * Queues the icon and wraps its descriptor in a ManagedAsset; unloadAssets releases the
         * same path.
         */
        public final void loadAssets(AssetManager assetManager) {
            AssetDescriptor descriptor = new AssetDescriptor(HitIndicator.getIconPath(), Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
        }

        public final void unloadAssets(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, HitIndicator.getIconPath());
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
