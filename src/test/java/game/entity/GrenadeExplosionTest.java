/*
 * Throws one grenade across a small arena and checks where it lands and whom the blast hurts. The
 * throw is queued on the thrower's action queue, and GrenadeSpawner turns it into a
 * FragGrenadeEntity in the registry. On each tick the world steps, the grenade's position is
 * recorded, and GrenadeExplosionHandler advances the fuse. After the blast the grenade is gone
 * from the registry and the hit events wait on the victims' action queues.
 */
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.level2.LevelData;
import app.physics2.Team;
import app.physics2.WorldUtils;
import app.sound.EmptyPositionListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import events.GrenadeThrown;
import events.ShootHitEvent;
import game.effects.EffectPoolFactory;
import game.systems.GrenadeSpawner;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A thrown grenade spawned by GrenadeSpawner, flying on a Box2D world until GrenadeExplosionHandler's fuse runs out. */
class GrenadeExplosionTest {
    static AssetManager assets;
    static SpriteBatch batch;
    static ShapeRenderer shapes;
    World world;
    EntityRegistry registry;

    @BeforeAll
    static void gdx() {
        assets = MatchFixture.assets();
        batch = new SpriteBatch(100, MatchFixture.noShader());
        shapes = new ShapeRenderer(100, MatchFixture.noShader());
    }

    PlayerEntity player(int id, Team team, float x, float y) {
        return MatchFixture.player(world, registry, id, "P" + id, team, x, y);
    }

    @Test
    void itFliesOverShortWallsAndHitsTheEnemiesInItsRadiusNotBehindAWall() {
        world = WorldUtils.createEmptyWorld();
        registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        PlayerEntity thrower = player(1, Team.Red, 1, 5);
        PlayerEntity seen = player(2, Team.Blue, 10, 7);
        PlayerEntity hidden = player(3, Team.Blue, 10, 2.5f);
        PlayerEntity teammate = player(4, Team.Red, 11, 6);
        // A short wall across the flight, and a wall between the landing point and the hidden enemy.
        WorldUtils.createWall(world, new LevelData.WallData(true, new LevelData.PhysicalData(new Vector2(5, 5), 0.5f, 2f, 0f)));
        // The first wall is 0.5 wide at x 5, across the path from x 1. The second is 4 wide and
        // 0.3 high, centred at (10, 3.5), so it spans x 8 to 12 between the landing area and the
        // enemy at y 2.5.
        WorldUtils.createWall(world, new LevelData.WallData(false, new LevelData.PhysicalData(new Vector2(10, 3.5f), 4f, 0.3f, 0f)));
        // As ThrowGrenadeSystem queues a throw of grenade 3 along +X.
        thrower.getActionQueue().getGrenadeThrows().add(new GrenadeThrown(3, 1, new Vector2(1, 5), new Vector2(1, 0)));
        new GrenadeSpawner(world, assets, new EmptyPositionListener(), registry).spawnGrenades();
        thrower.getActionQueue().getGrenadeThrows().clear();
        GrenadeExplosionHandler fuse = new GrenadeExplosionHandler(registry, new EmptyPositionListener(), new EffectPoolFactory(world, batch, shapes, assets), world, new app.grenade.VisibleBodyFinder());
        // The only grenade in the registry is the one just spawned.
        FragGrenadeEntity grenade = registry.getGrenades().get(0);
        Vector2 landed = new Vector2();
        // The fuse of weapons.json's grenade is 60 ticks; it goes off on the tick after.
        for (int tick = 0; tick <= 60; tick++) {
            world.step(1 / 30f, 6, 2);
            // Sampled before the fuse update, so the last sample is where the grenade stood when
            // it went off, before it was removed.
            landed.set(grenade.getPosition());
            fuse.updateGrenades();
        }
        assertTrue(registry.getGrenades().isEmpty());
        // Landing between x 9 and 11.5 shows the grenade cleared the short wall at x 5 and came
        // down near the enemies at x 10 to 11.
        assertTrue(landed.x > 9 && landed.x < 11.5f, landed.toString());
        // One hit per fixture of the body in the radius (findPlayersNear's rule), each from the thrower.
        assertFalse(seen.getActionQueue().getHits().isEmpty());
        for (Object event : seen.getActionQueue().getHits()) {
            // Each hit names the thrower and deals 100 damage, the full health the fixture gives
            // players.
            assertEquals(1, ((ShootHitEvent) event).getShooterId());
            assertEquals(100, ((ShootHitEvent) event).getDamage());
        }
        // The hidden enemy is behind the long wall, and neither the teammate nor the thrower is
        // hit.
        assertTrue(hidden.getActionQueue().getHits().isEmpty());
        assertTrue(teammate.getActionQueue().getHits().isEmpty());
        assertTrue(thrower.getActionQueue().getHits().isEmpty());
    }
}
