/*
 * Shows a directional damage marker: an image held above the group's origin, rotated to face a
 * given direction and shown by a one-second fade from full to zero opacity. The group starts
 * transparent, and any visibility change resets it to transparent. It therefore appears only when
 * fadeOut runs while the group is visible.
 */
package game.ui;

import com.badlogic.gdx.utils.Align;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DamageWidget extends Group {
    public static final DamageWidget.DamageWidgetAssets assets = new DamageWidget.DamageWidgetAssets(null);
    private final Vector2 offset;

    public DamageWidget(AssetManager assetManager) {
        // Offset points straight up, so its angle adds 90 degrees to every direction.
        this.offset = new Vector2(0.0F, 1.0F);
        Image image = new Image(DamageWidget.DamageWidgetAssets.texture(DamageWidget.assets, assetManager));
        // Aligned at its bottom, so the image's bottom edge sits 110 above the origin and swings
        // around it when rotated.
        image.setPosition(0.0F, 110.0F, Align.bottom);
        this.addActor(image);
        this.getColor().a = 0.0F;
    }

    public final void setDirection(Vector2 direction) {
        // Example: direction (1, 0) has angle 0, which gives rotation 90. Direction (0, -1) gives
        // 270 + 90 = 360.
        float rotation = direction.angleDeg() + this.offset.angleDeg();
        this.setRotation(rotation);
    }

    public final void fadeOut() {
        if (this.isVisible()) {
            // Clearing first restarts a fade already in progress from full opacity, instead of
            // stacking a second action.
            this.clearActions();
            this.getColor().a = 1.0F;
            this.addAction(Actions.alpha(0.0F, 1.0F));
        }

    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Cancels any running fade so that the reset alpha holds.
        this.clearActions();
        this.getColor().a = 0.0F;
    }

    public static final class DamageWidgetAssets {
        private final Texture loadTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/damageWidget/damage.png");
        }

        public static final Texture texture(DamageWidgetAssets widgetAssets, AssetManager assetManager) {
            return widgetAssets.loadTexture(assetManager);
        }

        /**
         * Uses the same literal path as the getter and unload, so all three must change together.
         */
        public final void load(AssetManager assetManager) {
            AssetDescriptor damageDescriptor = new AssetDescriptor("ui/damageWidget/damage.png", Texture.class, null);
            assetManager.load(damageDescriptor);
            new ManagedAsset(assetManager, damageDescriptor);
        }

        public final void unload(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, "ui/damageWidget/damage.png");
        }

        private DamageWidgetAssets() {
        }

        public DamageWidgetAssets(DefaultConstructorMarker marker) {
            this();
        }
    }
}
