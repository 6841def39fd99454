package app.sound;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Plays the match sounds on the PositionListener events: local events at full volume, the others
 * only when they happen on screen. The sounds belong to the asset manager (loader).
 */
public class SoundAssets implements PositionListener {
    /**
     * The private constructor keeps this the single SoundLoader instance.
     */
    public static final SoundLoader loader = new SoundLoader();

    public static final class SoundLoader {
        /**
         * Queues the hit, kill, heal, spawn, grenade and throw sounds as Sound assets. Unload releases
         * the same paths, so a sound added or removed here must change in both methods.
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
            for (String path : new String[]{SoundAssets.getSpawnSound(), grenadeSound, grenadeThrowSound}) {
                AssetDescriptor descriptor = new AssetDescriptor(path, Sound.class, null);
                assetManager.load(descriptor);
                new ManagedAsset(assetManager, descriptor);
            }
        }

        /**
         * Mirrors load, with the same paths in the same order.
         */
        public void unload(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            AssetUnloader.unloadQuietly(assetManager, SoundAssets.getHitSound());
            AssetUnloader.unloadQuietly(assetManager, SoundAssets.getKillSound());
            AssetUnloader.unloadQuietly(assetManager, SoundAssets.getHealSound());
            AssetUnloader.unloadQuietly(assetManager, SoundAssets.getSpawnSound());
            AssetUnloader.unloadQuietly(assetManager, grenadeSound);
            AssetUnloader.unloadQuietly(assetManager, grenadeThrowSound);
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

    private final AssetManager assetManager;
    private final Camera camera;
    private final Vector2 listener = new Vector2();
    private final java.util.Map<String, SoundEffect> effects = new java.util.HashMap<>();

    public SoundAssets(AssetManager assetManager, Camera camera) {
        this.assetManager = assetManager;
        this.camera = camera;
    }

    private SoundEffect sound(String path) {
        return this.effects.computeIfAbsent(path, p -> new SoundEffect(this.assetManager.get(p, Sound.class)));
    }

    private void playAt(String path, Vector2 position) {
        sound(path).play(position, this.listener.set(this.camera.position.x, this.camera.position.y));
    }

    // The local player's shot hit someone.
    @Override
    public void onLocalHit() {
        sound(hitSound).play();
    }

    // The local player killed someone.
    @Override
    public void onLocalKill() {
        sound(killSound).play();
    }

    // The local player healed.
    @Override
    public void onLocalHeal() {
        sound(healSound).play();
    }

    // Another player threw a grenade.
    @Override
    public void onGrenadeThrownAt(Vector2 position) {
        playAt(grenadeThrowSound, position);
    }

    // Another player healed.
    @Override
    public void onHealAt(Vector2 position) {
        playAt(healSound, position);
    }

    // The local player threw a grenade.
    @Override
    public void onLocalGrenadeThrown() {
        sound(grenadeThrowSound).play();
    }

    // A grenade exploded.
    @Override
    public void onGrenadeExploded(Vector2 position) {
        playAt(grenadeSound, position);
    }

    @Override
    public void dispose() {
    }

    public static final String getSpawnSound() {
        return spawnSound;
    }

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
