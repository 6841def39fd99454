package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import maps.MapLoaderKt;

/**
 * Damage indicator that rotates around the group origin and flashes on demand.
 */
public final class DamageWidget extends Group {
    public static final DamageWidget.DamageWidgetAssets assets = new DamageWidget.DamageWidgetAssets(null);
    private final o0.o_2 offset;

    public DamageWidget(p.d_2 assetManager) {
        this.offset = new o0.o_2(0.0F, 1.0F);
        Image image = new Image(DamageWidget.DamageWidgetAssets.texture(DamageWidget.assets, assetManager));
        // Alignment 4 is bottom, so the image's bottom edge sits 110 above the origin and swings
        // around it when rotated.
        image.setPosition(0.0F, 110.0F, 4);
        this.addActor(image);
        // Starts fully transparent, so the widget shows nothing until fadeOut runs.
        this.getColor().a = 0.0F;
    }

    public final void setDirection(o0.o_2 direction) {
        float rotation = direction.c() + this.offset.c();
        this.setRotation(rotation);
    }

    public final void fadeOut() {
        if (this.isVisible()) {
            // Clearing actions restarts any running fade. The alpha snaps to 1 and then reaches 0
            // over one second.
            this.clearActions();
            this.getColor().a = 1.0F;
            this.addAction(Actions.alpha(0.0F, 1.0F));
        }

    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Any visibility change cancels a fade and resets alpha to 0, so showing the widget alone
        // does not make it appear.
        this.clearActions();
        this.getColor().a = 0.0F;
    }

    public static final class DamageWidgetAssets {
        private final x.l_2 loadTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/damageWidget/damage.png");
        }

        public static final x.l_2 texture(DamageWidgetAssets widgetAssets, p.d_2 assetManager) {
            return widgetAssets.loadTexture(assetManager);
        }

        /**
         * Must run before a DamageWidget is built, because the constructor reads this texture.
         */
        public final void load(p.d_2 assetManager) {
            p.a_2 damageDescriptor = new p.a_2("ui/damageWidget/damage.png", x.l_2.class, null);
            assetManager.i0(damageDescriptor);
            new ManagedAsset(assetManager, damageDescriptor);
        }

        public final void unload(p.d_2 assetManager) {
            AssetUnloader.unloadQuietly(assetManager, "ui/damageWidget/damage.png");
        }

        private DamageWidgetAssets() {
        }

        public DamageWidgetAssets(t1.e_2 marker) {
            this();
        }
    }
}
