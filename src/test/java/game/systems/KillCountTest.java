/*
 * Drives one player's hits through EventCollectionSystem and then ResultApplier. Hits during spawn
 * protection leave health at 100; hits after it kill the player and give exactly one KillEvent.
 * Applying the results then turns that event into one kill, one death and one red-team point on
 * the Scoreboard.
 */
package game.systems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.physics2.Team;
import app.physics2.WorldUtils;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import events.KillEvent;
import events.ShootHitEvent;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.MatchFixture;
import game.entity.PlayerEntity;
import game.theme.Scoreboard;
import game.world.SinglePlayerGlobalEventsHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import scoring.ResultApplier;

/** Hits in a player's action queue, as ShootSystem and GrenadeExplosionHandler queue them, turned into damage, kills and the score. */
class KillCountTest {
    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
    }

    @Test
    void aSpawnProtectedPlayerTakesNoDamageAndALethalHitCountsOneKillAndOneDeath() {
        World world = WorldUtils.createEmptyWorld();
        EntityRegistry registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        SinglePlayerGlobalEventsHolder events = new SinglePlayerGlobalEventsHolder();
        // As PlayerEntityFactory builds them: 100 health, 90 ticks of spawn protection.
        PlayerEntity victim = MatchFixture.player(world, registry, 2, "Blue", Team.Blue, 5, 5);
        EventCollectionSystem damage = new EventCollectionSystem(registry, events);
        // Shooter id 1, victim id 2; the same ids come back as killer and victim in the KillEvent
        // checked below.
        victim.getActionQueue().getHits().add(new ShootHitEvent(1, 2, new Vector2(5, 5), new Vector2(1, 0), 2, 25));
        damage.collectEvents();
        assertEquals(100, victim.getView().getHealthState().getHealth());
        // The protection ran out.
        victim.getView().getHealthState().setRespawnTicksLeft(0);
        // Five identical hits go into one batch, yet the assertion below demands exactly one
        // KillEvent from the whole batch.
        for (int i = 0; i < 5; i++) {
            victim.getActionQueue().getHits().add(new ShootHitEvent(1, 2, new Vector2(5, 5), new Vector2(1, 0), 2, 25));
        }
        damage.collectEvents();
        assertTrue(victim.getView().getHealthState().isDead());
        assertEquals(1, events.getKillEvents().size());
        KillEvent kill = (KillEvent) events.getKillEvents().get(0);
        assertEquals(1, kill.getKillerId());
        assertEquals(2, kill.getVictimId());
        Scoreboard score = new Scoreboard(null);
        // ResultApplier reads these create-player events along with the kill; their ids 1 and 2
        // match the killer and victim and give the entries that getEntry looks up below.
        events.getCreatePlayerEvents().add(new player.Player(1, "Red", Team.Red, true));
        events.getCreatePlayerEvents().add(new player.Player(2, "Blue", Team.Blue, true));
        new ResultApplier(events, score).applyResults();
        assertEquals(1, score.getEntry(1).getKills());
        assertEquals(1, score.getEntry(2).getDeaths());
        // A kill by Red counts for the red team.
        assertEquals(1, score.getRedScore());
        assertEquals(0, score.getBlueScore());
    }
}
