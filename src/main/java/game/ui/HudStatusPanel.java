/*
 * Builds a HUD table showing a weapon icon above a bullets bar and a health bar, and passes value
 * updates on to those widgets. The three widgets sit in lazy holders, but the constructor reads
 * each one while building the table, so all three are created during construction. The nested
 * Assets singleton knows the six texture paths: loadAll queues them with the asset manager,
 * unloadAll releases them, and the widget reads the same paths through MapLoaderKt.loadTexture.
 * Each setter updates the child widget first and then stores the value in a field.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import maps.MapLoaderKt;
import ru.fenrelix.client.assets.ui.icon.WeaponAssets;
import app.coroutine.ButtonColors;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class HudStatusPanel extends Table {
    /**
     * Icon id used for the first image. setWeaponIcon later swaps the drawable without changing
     * this field.
     */
    private final int weaponId = 4;
    private final AssetManager assetManager;
    private final Lazy weaponImage;
    private final Lazy healthBar;
    private final Lazy bulletsBar;
    private int health;
    private int bullets;
    private int maxBullets;
    private int weaponIconId;
    private boolean infiniteBullets;

    public HudStatusPanel(AssetManager assetManager) {
        super();
        this.assetManager = assetManager;
        // The closure reads weaponId when the image is built, which happens inside the
        // constructor, so the first icon is the one for id 4.
        this.weaponImage = LazyKt.lazy(
                () -> new Image(WeaponAssets.INSTANCE.getWeaponIcon(weaponId, assetManager))
        );
        this.healthBar = LazyKt.lazy(
                () -> {
                    final ProgressBarWidget progressBarWidget = new ProgressBarWidget(
                            assetManager,
                            ASSETS.loadHealthIconTexture(assetManager),
                            ASSETS.loadHealthBarTexture(assetManager),
                            ASSETS.loadHealthBarBackgroundTexture(assetManager),
                            0.25f
                    );
                    // This bar's maximum is fixed at 100. The other bar gets its maximum only
                    // through setMaxBullets.
                    progressBarWidget.setMax(100);
                    return progressBarWidget;
                }
        );
        this.bulletsBar = LazyKt.lazy(() ->
                new ProgressBarWidget(
                        assetManager,
                        ASSETS.loadBulletsIconTexture(assetManager),
                        ASSETS.loadBulletsBarTexture(assetManager),
                        ASSETS.loadBulletsBarBackgroundTexture(assetManager),
                        0.15f
                )
        );
        // -1 marks each tracked value as not yet set. With weaponIconId at -1, the first
        // setWeaponIcon call with any id of 0 or more always redraws.
        this.health = -1;
        this.bullets = -1;
        this.maxBullets = -1;
        this.weaponIconId = -1;

        // Every cell gets 16 units of bottom padding. The image cell spans three columns while
        // each bar sits alone in its own row, and pack sizes the table to its preferred size.
        defaults().padBottom(16);
        add(getWeaponImage()).colspan(3);
        row();
        add(getBulletsBar());
        row();
        add(getHealthBar());
        pack();
    }

    /**
     * Each getter returns the same instance on every call, because the Lazy holder runs its
     * initializer once.
     */
    private ProgressBarWidget getBulletsBar() {
        return (ProgressBarWidget) bulletsBar.getValue();
    }

    private ProgressBarWidget getHealthBar() {
        return (ProgressBarWidget) healthBar.getValue();
    }

    private Image getWeaponImage() {
        return (Image) weaponImage.getValue();
    }

    /**
     * The threshold check runs after the new progress is set. When the bar reports it is at its
     * threshold, the weapon icon is tinted with the shared threshold color; otherwise it goes back
     * to plain white.
     */
    public void setBullets(int bullets) {
        getBulletsBar().setProgress(bullets);
        final Color color;
        if (getBulletsBar().isAtThreshold()) {
            color = ButtonColors.INSTANCE.getThresholdColor();
        } else {
            color = Color.WHITE;
        }
        getWeaponImage().setColor(color);
        this.bullets = bullets;
    }

    public void setHealth(int health) {
        getHealthBar().setProgress(health);
        this.health = health;
    }

    public void setInfiniteBullets(boolean infiniteBullets) {
        // Only the bar is told; the bullet count and the maximum are left as they were.
        getBulletsBar().setInfinite(infiniteBullets);
        this.infiniteBullets = infiniteBullets;
    }

    /**
     * The maxBullets value becomes the maximum of this bar, not its progress.
     */
    public void setMaxBullets(int maxBullets) {
        getBulletsBar().setMax(maxBullets);
        this.maxBullets = maxBullets;
    }

    public void setWeaponIcon(int weaponId) {
        // Ids below zero, and repeats of the current id, leave the image alone. The id is stored
        // either way: after 2 and then -1, a second call with 2 redraws, because the stored id is
        // now -1. invalidate followed by pack lets the table resize to fit the new icon.
        if (weaponId > -1 && this.weaponIconId != weaponId) {
            getWeaponImage().setDrawable(new TextureRegionDrawable(WeaponAssets.INSTANCE.getWeaponIcon(weaponId, assetManager)));
            invalidate();
            pack();
        }
        this.weaponIconId = weaponId;
    }

    /**
     * Holds the texture paths for both bars. Its load helpers are private, so only the panel
     * builds textures through it, while loadAll and unloadAll are its public entry points.
     */
    public static final class Assets {
        private Assets() {
        }

        private static String getHealthIconPath() {
            return healthIconPath;
        }

        private Texture loadHealthIconTexture(AssetManager assetManager) {
            // loadTexture receives the asset manager and the stored path; the six load helpers
            // differ only in the path they pass.
            return MapLoaderKt.loadTexture(assetManager, getHealthIconPath());
        }

        private static String getHealthBarPath() {
            return healthBarPath;
        }

        private Texture loadHealthBarTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getHealthBarPath());
        }

        private static String getHealthBarBackgroundPath() {
            return healthBarBackgroundPath;
        }

        private Texture loadHealthBarBackgroundTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getHealthBarBackgroundPath());
        }

        private static String getBulletsIconPath() {
            return bulletsIconPath;
        }

        private Texture loadBulletsIconTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getBulletsIconPath());
        }

        private static String getBulletsBarPath() {
            return bulletsBarPath;
        }

        private Texture loadBulletsBarTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getBulletsBarPath());
        }

        private static String getBulletsBarBackgroundPath() {
            return bulletsBarBackgroundPath;
        }

        private Texture loadBulletsBarBackgroundTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getBulletsBarBackgroundPath());
        }

        /**
         * Queues all six textures plus the progress bar font. The paths here must stay in step
         * with unloadAll and with the load helpers above.
         */
        public void loadAll(AssetManager assetManager) {
            // Each texture is queued on the asset manager and wrapped in an asset handle
            final AssetDescriptor healthBarDescriptor = new AssetDescriptor(getHealthBarPath(), Texture.class, null);
            assetManager.load(healthBarDescriptor);
            new ManagedAsset(assetManager, healthBarDescriptor);
            final AssetDescriptor healthBarBackgroundDescriptor = new AssetDescriptor(getHealthBarBackgroundPath(), Texture.class, null);
            assetManager.load(healthBarBackgroundDescriptor);
            new ManagedAsset(assetManager, healthBarBackgroundDescriptor);
            final AssetDescriptor healthIconDescriptor = new AssetDescriptor(getHealthIconPath(), Texture.class, null);
            assetManager.load(healthIconDescriptor);
            new ManagedAsset(assetManager, healthIconDescriptor);
            final AssetDescriptor bulletsBarDescriptor = new AssetDescriptor(getBulletsBarPath(), Texture.class, null);
            assetManager.load(bulletsBarDescriptor);
            new ManagedAsset(assetManager, bulletsBarDescriptor);
            final AssetDescriptor bulletsBarBackgroundDescriptor = new AssetDescriptor(getBulletsBarBackgroundPath(), Texture.class, null);
            assetManager.load(bulletsBarBackgroundDescriptor);
            new ManagedAsset(assetManager, bulletsBarBackgroundDescriptor);
            final AssetDescriptor bulletsIconDescriptor = new AssetDescriptor(getBulletsIconPath(), Texture.class, null);
            assetManager.load(bulletsIconDescriptor);
            new ManagedAsset(assetManager, bulletsIconDescriptor);
            ProgressBarWidget.assets.loadFont(assetManager);
        }

        /**
         * Releases the same six paths and the font, in the order loadAll queued them.
         */
        public void unloadAll(AssetManager assetManager) {
            assetManager.unload(getHealthBarPath());
            assetManager.unload(getHealthBarBackgroundPath());
            assetManager.unload(getHealthIconPath());
            assetManager.unload(getBulletsBarPath());
            assetManager.unload(getBulletsBarBackgroundPath());
            assetManager.unload(getBulletsIconPath());
            ProgressBarWidget.assets.unloadFont(assetManager);
        }

        private static final String healthIconPath = "ui/progressBar/healthProgressBarIcon.png";
        private static final String healthBarPath = "ui/progressBar/healthProgressBar.png";
        private static final String healthBarBackgroundPath = "ui/progressBar/healthProgressBarBackground.png";
        private static final String bulletsIconPath = "ui/progressBar/bulletsProgressBarIcon.png";
        private static final String bulletsBarPath = "ui/progressBar/bulletsProgressBar.png";
        private static final String bulletsBarBackgroundPath = "ui/progressBar/bulletsProgressBarBackground.png";
    }

    /**
     * Shared instance that the constructor uses to obtain every bar texture.
     */
    public static final Assets ASSETS = new Assets();
}
