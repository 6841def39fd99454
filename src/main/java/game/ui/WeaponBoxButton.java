/*
 * Builds an image button for a weapon box, choosing its up and pressed textures by the box's
 * weapon id, and keeps the box data for later lookup. The constructor asks the nested helper for
 * the up and down textures of its weapon id. The helper maps that id to one of three texture
 * pairs. Load queues all six weapon textures on an AssetManager whatever ids are in use, and
 * unload releases all six. The six paths are static constants shared by load, unload and the id
 * lookup, so they stay in step.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import app.level2.LevelData;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import maps.MapLoaderKt;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WeaponBoxButton extends ImageButton {
    /**
     * One shared helper, created through the marker constructor, which only forwards to the
     * private one.
     */
    public static final WeaponBoxAssets assets = new WeaponBoxAssets(null);
    private static final String submachineUpPath = "ui/button/change/submachineGun/up.png";
    private static final String submachineDownPath = "ui/button/change/submachineGun/down.png";
    private static final String machineUpPath = "ui/button/change/machineGun/up.png";
    private static final String machineDownPath = "ui/button/change/machineGun/down.png";
    private static final String shotgunUpPath = "ui/button/change/shotGun/up.png";
    private static final String shotgunDownPath = "ui/button/change/shotGun/down.png";
    private final LevelData.WeaponBox weaponBoxData;

    public WeaponBoxButton(AssetManager assetManager, LevelData.WeaponBox weaponBoxData) {
        // The weapon id is read three times, for up, down and checked. Checked reuses the up
        // texture and the three image slots stay null.
        super(
                new ImageButton.ImageButtonStyle(
                        new TextureRegionDrawable(WeaponBoxAssets.upTexture(assets, assetManager, weaponBoxData.getWeaponId())),
                        new TextureRegionDrawable(WeaponBoxAssets.downTexture(assets, assetManager, weaponBoxData.getWeaponId())),
                        new TextureRegionDrawable(WeaponBoxAssets.upTexture(assets, assetManager, weaponBoxData.getWeaponId())),
                        null,
                        null,
                        null
                )
        );

        // Assigned after the style is built, because the super call must come first. The style
        // reads the id straight from the argument.
        this.weaponBoxData = weaponBoxData;
    }

    public static String getSubmachineUpPath() {
        return submachineUpPath;
    }

    public static String getMachineDownPath() {
        return machineDownPath;
    }

    public static String getMachineUpPath() {
        return machineUpPath;
    }

    public static String getShotgunDownPath() {
        return shotgunDownPath;
    }

    public static String getShotgunUpPath() {
        return shotgunUpPath;
    }

    public static String getSubmachineDownPath() {
        return submachineDownPath;
    }

    public final LevelData.WeaponBox getWeaponBoxData() {
        return weaponBoxData;
    }

    public static final class WeaponBoxAssets {
        private WeaponBoxAssets() {
        }

        public WeaponBoxAssets(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static entry points forward to the private loaders on the shared helper. The third
         * argument is the box's weapon id.
         */
        public static final Texture upTexture(WeaponBoxAssets assets, AssetManager assetManager, int weaponBoxId) {
            return assets.loadUp(assetManager, weaponBoxId);
        }

        public static final Texture downTexture(WeaponBoxAssets assets, AssetManager assetManager, int weaponBoxId) {
            return assets.loadDown(assetManager, weaponBoxId);
        }

        /**
         * Id 0 maps to the machine gun textures and 2 to the shotgun. Every other id, including 1
         * and negative or out-of-range values, falls to the submachine gun pair. Example: id 7
         * gives the submachine up texture.
         */
        private Texture loadUp(AssetManager assetManager, int weaponBoxId) {
            switch (weaponBoxId) {
                case 0:
                    return MapLoaderKt.loadTexture(assetManager, WeaponBoxButton.getMachineUpPath());
                case 2:
                    return MapLoaderKt.loadTexture(assetManager, WeaponBoxButton.getShotgunUpPath());
                default:
                    return MapLoaderKt.loadTexture(assetManager, WeaponBoxButton.getSubmachineUpPath());
            }
        }

        /**
         * Uses the same id mapping as loadUp, so a button's up and down textures always come from
         * one pair.
         */
        private Texture loadDown(AssetManager assetManager, int weaponBoxId) {
            switch (weaponBoxId) {
                case 0:
                    return MapLoaderKt.loadTexture(assetManager, WeaponBoxButton.getMachineDownPath());
                case 2:
                    return MapLoaderKt.loadTexture(assetManager, WeaponBoxButton.getShotgunDownPath());
                default:
                    return MapLoaderKt.loadTexture(assetManager, WeaponBoxButton.getSubmachineDownPath());
            }
        }

        /**
         * Queues all six textures regardless of which weapons a level uses, so any id can be shown
         * once the manager finishes its queue.
         */
        public final void load(AssetManager assetManager) {
            AssetDescriptor submachineUp = new AssetDescriptor(WeaponBoxButton.getSubmachineUpPath(), Texture.class, null);
            assetManager.load(submachineUp);
            new ManagedAsset(assetManager, submachineUp);
            AssetDescriptor submachineDown = new AssetDescriptor(WeaponBoxButton.getSubmachineDownPath(), Texture.class, null);
            assetManager.load(submachineDown);
            new ManagedAsset(assetManager, submachineDown);
            AssetDescriptor machineUp = new AssetDescriptor(WeaponBoxButton.getMachineUpPath(), Texture.class, null);
            assetManager.load(machineUp);
            new ManagedAsset(assetManager, machineUp);
            AssetDescriptor machineDown = new AssetDescriptor(WeaponBoxButton.getMachineDownPath(), Texture.class, null);
            assetManager.load(machineDown);
            new ManagedAsset(assetManager, machineDown);
            AssetDescriptor shotgunUp = new AssetDescriptor(WeaponBoxButton.getShotgunUpPath(), Texture.class, null);
            assetManager.load(shotgunUp);
            new ManagedAsset(assetManager, shotgunUp);
            AssetDescriptor shotgunDown = new AssetDescriptor(WeaponBoxButton.getShotgunDownPath(), Texture.class, null);
            assetManager.load(shotgunDown);
            new ManagedAsset(assetManager, shotgunDown);
        }

        /**
         * Releases the same six paths that load queued, in the same order.
         */
        public final void unload(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, WeaponBoxButton.getSubmachineUpPath());
            AssetUnloader.unloadQuietly(assetManager, WeaponBoxButton.getSubmachineDownPath());
            AssetUnloader.unloadQuietly(assetManager, WeaponBoxButton.getMachineUpPath());
            AssetUnloader.unloadQuietly(assetManager, WeaponBoxButton.getMachineDownPath());
            AssetUnloader.unloadQuietly(assetManager, WeaponBoxButton.getShotgunUpPath());
            AssetUnloader.unloadQuietly(assetManager, WeaponBoxButton.getShotgunDownPath());
        }
    }
}
