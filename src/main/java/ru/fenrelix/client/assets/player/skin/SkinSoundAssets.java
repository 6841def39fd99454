/*
 * Singleton holding four private shot-sound file paths, with load and unload methods that each
 * take an AssetManager.
 */
package ru.fenrelix.client.assets.player.skin;

import com.badlogic.gdx.assets.AssetManager;

public final class SkinSoundAssets {
    /**
     * This is the only instance, because the constructor is private.
     */
    public static final SkinSoundAssets INSTANCE = new SkinSoundAssets();

    private static final String pistolSoundAsset = "sounds/shoot/pistol.ogg";
    private static final String subMachineGunSoundAsset = "sounds/shoot/submachinegun.ogg";
    private static final String machinegunSoundAsset = "sounds/shoot/machinegun.ogg";
    private static final String shotgunSoundAsset = "sounds/shoot/gunshot.wav";

    public void load(AssetManager assetManager) {
    }

    public void unload(AssetManager assetManager) {
    }

    private SkinSoundAssets() {}
}
