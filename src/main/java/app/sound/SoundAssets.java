package app.sound;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import kotlin.jvm.internal.Intrinsics;

public abstract class SoundAssets implements PositionListener {
    /**
     * The private constructor keeps this the single SoundLoader instance.
     */
    public static final SoundLoader loader = new SoundLoader();

    public static final class SoundLoader {
        /**
         * Queues the hit, kill and heal sounds as Sound assets. Unload releases the same three
         * paths, so a sound added or removed here must change in both methods.
         */
        public void load(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            AssetDescriptor hit = new AssetDescriptor(SoundAssets.getHitSound(), Sound.class, null);
            assetManager.load(hit);
            new ManagedAsset(assetManager, hit);
            AssetDescriptor kill = new AssetDescriptor(SoundAssets.getKillSound(), Sound.class, null);
            assetManager.load(kill);
            new ManagedAsset(assetManager, kill);
            AssetDescriptor heal = new AssetDescriptor(SoundAssets.getHealSound(), Sound.class, null);
            assetManager.load(heal);
            new ManagedAsset(assetManager, heal);
        }

        /**
         * Mirrors load, with the same three paths in the same order.
         */
        public void unload(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            AssetUnloader.unloadQuietly(assetManager, SoundAssets.getHitSound());
            AssetUnloader.unloadQuietly(assetManager, SoundAssets.getKillSound());
            AssetUnloader.unloadQuietly(assetManager, SoundAssets.getHealSound());
        }

        private SoundLoader() {
        }
    }

    private static final String killSound = "sounds/kill.mp3";
    private static final String hitSound = "sounds/hit.mp3";
    private static final String spawnSound = "sounds/player/spawn.wav";
    private static final String grenadeSound = "sounds/shoot/grenade.ogg";
    private static final String grenadeThrowSound = "sounds/shoot/grenade_throw.ogg";
    private static final String healSound = "sounds/heal.ogg";

    public static final String getHealSound() {
        return healSound;
    }

    public static final String getHitSound() {
        return hitSound;
    }

    public static final String getKillSound() {
        return killSound;
    }
}
