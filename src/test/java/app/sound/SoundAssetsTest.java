/*
 * Checks which sound files the match plays by routing Gdx.audio through a proxy whose sounds add
 * their file name to played each time play is called. Gdx.graphics reports a fixed screen size, so
 * SoundAssets can work out which world positions are on screen around a camera at (10, 10). Assets
 * are loaded once, after both proxies are installed. Each test gets a fresh camera, a fresh
 * SoundAssets and an empty played list, then triggers sounds directly, through weapon animation
 * frames or through the respawn effect.
 */
package app.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;

import animation.FrameAnimation;
import app.physics2.Team;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import game.animation.WeaponAnimator;
import game.effects.EffectPoolFactory;
import game.entity.MatchFixture;
import game.entity.PlayerAnimationFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ru.fenrelix.client.assets.player.skin.Skin;

/** The match's sounds: SoundAssets as GameScreen builds it, weapon frame sounds, the spawn sound. */
class SoundAssetsTest {
    /**
     * Static because the proxies write to it outside any test instance; it is cleared before each
     * test.
     */
    static final List<String> played = new ArrayList<>();
    static AssetManager assets;
    OrthographicCamera camera;
    SoundAssets sounds;

    /** Sounds that note their file name when played. */
    static Sound recording(FileHandle file) {
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (proxy, method, args) -> {
            if (method.getName().equals("play")) {
                played.add(file.name());
            }
            // play returns a long sound id, so long-returning methods get 1; every other method
            // gets null.
            return method.getReturnType() == long.class ? 1L : null;
        });
    }

    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
        // Each newSound call returns a recording sound for its file, so sounds must be loaded
        // after this line for their plays to be noted.
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class},
                (proxy, method, args) -> method.getName().equals("newSound") ? recording((FileHandle) args[0]) : null);
        // A 960 x 576 px screen: 10 x 6 m around the camera.
        Graphics screen = Gdx.graphics;
        // Width and height are fixed; every other Graphics call goes to the instance that was
        // installed before.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getWidth") ? 960
                        : method.getName().equals("getHeight") ? 576 : method.invoke(screen, args));
        // Loaded once for the class, after the audio proxy is in place, so every loaded sound
        // records its plays.
        assets = MatchFixture.assets();
    }

    @BeforeEach
    void listener() {
        played.clear();
        camera = new OrthographicCamera();
        // At 96 px per metre, the camera at (10, 10) sees x from 5 to 15 and y from 7 to 13.
        camera.position.set(10, 10, 0);
        sounds = new SoundAssets(assets, camera);
    }

    @Test
    void localEventsSoundAtOnce() {
        // Local events play without any position check, in call order.
        sounds.onLocalHit();
        sounds.onLocalKill();
        sounds.onLocalHeal();
        sounds.onLocalGrenadeThrown();
        assertEquals(List.of("hit.mp3", "kill.mp3", "heal.ogg", "grenade_throw.ogg"), played);
    }

    @Test
    void eventsOfOthersSoundOnlyOnScreen() {
        // All three points lie within 1 m of the camera, inside the visible window.
        sounds.onGrenadeExploded(new Vector2(11, 9));
        sounds.onHealAt(new Vector2(9, 10));
        sounds.onGrenadeThrownAt(new Vector2(10, 11));
        assertEquals(List.of("grenade.ogg", "heal.ogg", "grenade_throw.ogg"), played);

        played.clear();
        // x = 60 and y = -40 are far outside the window, so nothing plays.
        sounds.onGrenadeExploded(new Vector2(60, 10));
        sounds.onHealAt(new Vector2(10, -40));
        assertEquals(List.of(), played);
    }

    @Test
    void eachShotSoundsByWeapon() {
        WeaponAnimator body = new PlayerAnimationFactory(assets).createBodyAnimation(Skin.Terrorist, Team.Red);
        FrameAnimation pistol = (FrameAnimation) body.getWeaponAnimations().get(1);
        FrameAnimation machineGun = (FrameAnimation) body.getWeaponAnimations().get(0);
        // PlayerRenderer's time: ticks since the last shot / 30
        pistol.getKeyFrame(0);
        // Calls at 0 and then at growing times note nothing.
        pistol.getKeyFrame(2 / 30f);
        pistol.getKeyFrame(10 / 30f);
        assertEquals(List.of(), played);
        // Going back to 0 after a later time starts a new shot and plays the pistol's sound; the
        // machine gun does the same after 3/30.
        pistol.getKeyFrame(0);
        machineGun.getKeyFrame(3 / 30f);
        machineGun.getKeyFrame(0);
        assertEquals(List.of("pistol.ogg", "machinegun.ogg"), played);
    }

    @Test
    void spawnEffectComesWithTheSpawnSound() {
        // The effect factory gets the shared assets, so its spawn sound is one of the recording
        // sounds.
        EffectPoolFactory effects = new EffectPoolFactory(new World(new Vector2(), true), new SpriteBatch(10, MatchFixture.noShader()), null, assets);
        // (1, 1) lies outside the window the camera field covers, yet the spawn sound is still
        // recorded.
        effects.onPlayerRespawned(new Vector2(1, 1));
        assertEquals(List.of("spawn.wav"), played);
    }
}
