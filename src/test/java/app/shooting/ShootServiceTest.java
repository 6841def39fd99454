/*
 * Fires shots on an empty Box2D world in two steps. tryShoot checks the shooter's HealthState,
 * MovementState and SelectedWeaponState, spends a bullet and returns the weapon data and the
 * weapon state from before the shot, or null when the shot is refused. shoot then casts from the
 * origin along a direction for the shooter's team and reports what it hit. tryShoot changes the
 * live weapon state, so a test that fires twice resets it in between. Damage and ids come from the
 * weapons loaded with weapons.json.
 */
package app.shooting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.level2.LevelData;
import app.movement.state.MovementState;
import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import game.entity.MatchFixture;
import game.player.HealthState;
import game.player.SelectedWeaponState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ru.fenrelix.core.weapon.HitData;
import ru.fenrelix.core.weapon.ShootRaycastResult;

/** Shots as ShootSystem fires them: tryShoot on the shooter's state, then the raycast on a Box2D world, with weapons.json. */
class ShootServiceTest {
    World world;
    ShootService service;
    HealthState health;
    MovementState movement;
    SelectedWeaponState weapon;

    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
    }

    @BeforeEach
    void match() {
        world = WorldUtils.createEmptyWorld();
        service = new ShootService(null);
        health = new HealthState(100, 0);
        movement = new MovementState();
        // Machine gun (id 0 in weapons.json), cooled down, one bullet left.
        weapon = new SelectedWeaponState();
        weapon.setWeaponId(0);
        weapon.setBulletsCount(1);
        weapon.setCooldownTicksLeft(100);
    }

    /**
     * Places a player body with the given id and team; its edge lies 0.5 m from the centre, as the
     * hit positions below show.
     */
    Body player(int id, Team team, float x, float y) {
        return WorldUtils.createPlayerBody(world, team, new Pickup(id, null, 2, null), new Vector2(x, y), false);
    }

    /**
     * Shoots from (0, 0) as Team.Red, with tryShoot's result feeding shoot.
     */
    ShootRaycastResult fire(Vector2 direction) {
        ShootService.ShotResult shot = service.tryShoot(health, movement, weapon);
        return service.shoot(new Vector2(0, 0), direction, world, Team.Red, shot.getWeaponData(), shot.getWeaponStateBefore());
    }

    @Test
    void hitsTheEnemyAndSpendsTheLastBulletFallingBackToThePistol() {
        Body enemy = player(2, Team.Blue, 5, 0);
        ShootService.ShotResult shot = service.tryShoot(health, movement, weapon);
        // 25 is the machine gun's bullet damage in weapons.json.
        assertEquals(25, shot.getWeaponData().getBulletDamage());
        // The state from before the shot still names the machine gun, although the live state has
        // already switched.
        assertEquals(0, shot.getWeaponStateBefore().getWeaponId());
        // The last bullet is spent: the empty gun gives way to the pistol (ShootSystem drops it).
        assertEquals(0, weapon.getBulletsCount());
        assertEquals(1, weapon.getWeaponId());
        // After the first shot from a fresh SelectedWeaponState, the shot id is 1.
        assertEquals(1, weapon.getShootId());
        // Shooting along +x from the origin, the ray meets the enemy's near edge at x = 4.5, for a
        // centre at 5.
        ShootRaycastResult result = service.shoot(new Vector2(0, 0), new Vector2(1, 0), world, Team.Red, shot.getWeaponData(), shot.getWeaponStateBefore());
        HitData hit = result.getHitDataList().get(0);
        assertSame(enemy, hit.getHitBody());
        assertTrue(hit.isHitPlayer());
        assertEquals(4.5f, hit.getHitPosition().x, 0.01f);
    }

    @Test
    void wallsStopTheShotAndTeammatesLetItThrough() {
        // A red teammate at (3, 0) stands between the shooter and the blue enemy at (6, 0).
        player(2, Team.Red, 3, 0);
        Body enemy = player(3, Team.Blue, 6, 0);
        player(4, Team.Blue, 0, 6);
        // The wall is centred at (0, 3) and is 0.5 high, so its lower side at y = 2.75 lies in
        // front of the blue player at (0, 6).
        WorldUtils.createWall(world, new LevelData.WallData(false, new LevelData.PhysicalData(new Vector2(0, 3), 2f, 0.5f, 0f)));
        // The ray along +x passes the teammate and hits the enemy behind it.
        assertSame(enemy, fire(new Vector2(1, 0)).getHitDataList().get(0).getHitBody());
        // The first shot spent the only bullet and switched to the pistol, so the machine gun is
        // set up again.
        weapon.setWeaponId(0);
        weapon.setBulletsCount(5);
        weapon.setCooldownTicksLeft(100);
        HitData hit = fire(new Vector2(0, 1)).getHitDataList().get(0);
        assertFalse(hit.isHitPlayer());
        // The hit stops at the wall's lower side, not at the player behind it.
        assertEquals(2.75f, hit.getHitPosition().y, 0.01f);
    }

    @Test
    void refusesWhileCoolingDownRollingOrDeadAndThePistolNeverRunsDry() {
        // Three ticks is still inside the cooldown, so the shot is refused.
        weapon.setCooldownTicksLeft(3);
        assertNull(service.tryShoot(health, movement, weapon));
        // A refused shot counts the tick; the gun's cooldown is 4 ticks.
        assertEquals(4, weapon.getCooldownTicksLeft());
        // Any remaining roll frames block shooting.
        movement.setRollFrames(5);
        assertNull(service.tryShoot(health, movement, weapon));
        movement.setRollFrames(0);
        // Pistol (id 1) with no bullets: every shot still goes off, and the count stays at 0.
        weapon.setWeaponId(1);
        weapon.setBulletsCount(0);
        weapon.setCooldownTicksLeft(10);
        for (int i = 0; i < 3; i++) {
            assertEquals(1, service.tryShoot(health, movement, weapon).getWeaponData().getId());
            // The cooldown is reset each time so that only the bullet count could refuse a shot.
            weapon.setCooldownTicksLeft(10);
        }
        assertEquals(0, weapon.getBulletsCount());
        // 100 damage empties the 100 health set up, and a dead shooter is refused.
        health.takeDamage(100);
        assertNull(service.tryShoot(health, movement, weapon));
    }
}
