/*
 * Exercises the pooled match effects. Each test takes effects from a fresh EffectPoolFactory and
 * ticks them with EffectUpdater at 1/30 s a frame, inside one SpriteBatch begin/end. One-shot
 * animations and particles stop playing when they finish. Blood, sparks, corpses and dropped
 * weapons keep playing until their pool slot is handed out again. A tracer stays in the PlayerList
 * until it arrives. The World, factory, tracer list and updater are rebuilt before each test, so
 * pool state never carries over between tests.
 */
package game.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.physics2.Team;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import game.entity.DroppedWeapon;
import game.entity.MatchFixture;
import game.entity.PlayerList;
import kotlin.jvm.internal.Reflection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The match's effects taken from EffectPoolFactory's pools and ticked by EffectUpdater, as GameRenderer does. */
class EffectPoolTest {
    static AssetManager assets;
    static SpriteBatch batch;
    static ShapeRenderer shapes;
    World world;
    EffectPoolFactory factory;
    PlayerList tracers;
    EffectUpdater updater;

    @BeforeAll
    static void gdx() {
        assets = MatchFixture.assets();
        batch = new SpriteBatch(100, MatchFixture.noShader());
        shapes = new ShapeRenderer(100, MatchFixture.noShader());
    }

    @BeforeEach
    void pools() {
        world = new World(new Vector2(), true);
        factory = new EffectPoolFactory(world, batch, shapes, assets);
        tracers = new PlayerList();
        updater = new EffectUpdater(factory, tracers);
    }

    /**
     * Runs count frames. Each frame updates every listed poolable kind, passed as a Kotlin class
     * as updatePoolableEffects takes it, then calls updateEffects for AimIndicator. With no kinds
     * only updateEffects runs, and the tracer test relies on that call alone to advance tracers.
     */
    void frames(int count, Class<?>... kinds) {
        batch.begin();
        for (int i = 0; i < count; i++) {
            for (Class<?> kind : kinds) {
                updater.updatePoolableEffects(1 / 30f, Reflection.getOrCreateKotlinClass(kind));
            }
            updater.updateEffects(1 / 30f, Reflection.getOrCreateKotlinClass(AimIndicator.class));
        }
        batch.end();
    }

    @Test
    void oneShotEffectsPlayOnceAndGoBackToTheirPools() {
        FrameAnimEffect explosion = factory.obtainFrameAnim(new Vector2(1, 1));
        StripAnimEffect spawn = factory.obtainStripAnim(new Vector2(2, 2));
        PooledParticleEffect heal = factory.obtainHealParticle(new Vector2(3, 3));
        assertTrue(explosion.isPlaying() && spawn.isPlaying() && heal.isPlaying());

        // Five frames, about 0.17 s, are shorter than every one of these effects, so all three
        // still play.
        frames(5, FrameAnimEffect.class, StripAnimEffect.class, PooledParticleEffect.class);
        assertTrue(explosion.isPlaying() && spawn.isPlaying() && heal.isPlaying());

        // 24 explosion frames and 7 spawn frames of 0.033 s, heal particles for 0.5 s plus their life
        frames(60, FrameAnimEffect.class, StripAnimEffect.class, PooledParticleEffect.class);
        // Sixty frames add 2 s: 24 x 0.033 s is about 0.8 s and 7 x 0.033 s about 0.23 s, both
        // long finished.
        assertFalse(explosion.isPlaying());
        assertFalse(spawn.isPlaying());
        assertFalse(heal.isPlaying());
    }

    @Test
    void decalsStayUntilTheirPoolSlotIsTakenAgain() {
        SmoothedSprite blood = factory.obtainFlash(new Vector2(1, 1), 0.5f, 90);
        RotatingSprite spark = factory.obtainSpark(new Vector2(2, 2), 45);
        DeathAnimationEffect corpse = factory.obtainDeathAnim(new Vector2(3, 3), 0, Team.Blue);
        DroppedWeapon weapon = factory.obtainDroppedWeapon(1, new Vector2(4, 4));
        // 200 frames, about 6.7 s, outlast any one-shot effect, yet these four are still playing.
        frames(200, SmoothedSprite.class, RotatingSprite.class, DeathAnimationEffect.class, DroppedWeapon.class);
        assertTrue(blood.isPlaying() && spark.isPlaying() && corpse.isPlaying() && weapon.isPlaying());

        // Unused slots never play; the pools hand their slots out round-robin.
        for (Object other : factory.getFlashPool()) {
            assertEquals(other == blood, ((SmoothedSprite) other).isPlaying());
        }
        // With blood in one slot, four more obtains fill the other four and the next wraps back to
        // blood's slot, so the flash pool has five slots.
        for (int i = 1; i < 5; i++) {
            factory.obtainFlash(new Vector2(), 0, 0);
        }
        assertSame(blood, factory.obtainFlash(new Vector2(), 0, 0));
        // Likewise two more weapons and the third obtain returns weapon, so the dropped-weapon
        // pool has three slots.
        for (int i = 1; i < 3; i++) {
            factory.obtainDroppedWeapon(1, new Vector2());
        }
        assertSame(weapon, factory.obtainDroppedWeapon(1, new Vector2()));
        // Launched again while still moving, it goes at one launch's speed, as the two launched once do.
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        for (Body body : bodies) {
            // Every body in the world must match the first body's speed to within 1e-4.
            assertEquals(bodies.first().getLinearVelocity().len(), body.getLinearVelocity().len(), 1e-4f);
        }
    }

    @Test
    void tracerIsDrawnUntilItArrivesThenLeavesTheList() {
        EffectSpawner spawner = new EffectSpawner(factory, tracers);
        // A shot 0.5 long adds nothing to the tracer list, while the 8-long shot below adds one.
        spawner.spawn(new Vector2(0, 0), new Vector2(0.5f, 0));
        assertTrue(tracers.getPlayers().isEmpty());

        spawner.spawn(new Vector2(0, 0), new Vector2(8, 0));
        assertEquals(1, tracers.getPlayers().size());
        frames(1);
        assertEquals(1, tracers.getPlayers().size());
        // Three more frames, four in all at 1/30 s, are enough for the 8-long tracer to arrive and
        // be removed; one frame was not.
        frames(3);
        assertTrue(tracers.getPlayers().isEmpty());
        // A direct createBeam over a 1-long segment also returns no beam.
        assertNull(factory.createBeam(new Vector2(), new Vector2(1, 0)));
    }
}
