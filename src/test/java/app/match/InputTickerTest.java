/*
 * Drives the local player's movement from simulated key presses on a Box2D world.
 * KeyboardMovementController writes into the shared TouchState, InputTicker applies that pending
 * input to the registry's current player, MovementSystem turns it into a body velocity, and the
 * world steps. Each tick runs those three in that order, so a velocity set from input is
 * integrated in the same tick. The first test walks diagonally past another player's body into a
 * wall; the second starts a roll on a space release.
 */
package app.match;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.level2.LevelData;
import app.movement.PlayerMovement;
import app.physics2.Team;
import app.physics2.WorldUtils;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import game.control.KeyboardMovementController;
import game.control.ScoreVisibilityController;
import game.control.TouchState;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.MatchFixture;
import game.entity.PlayerEntity;
import game.systems.MovementSystem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The local player's keys through TouchState and InputTicker into the movement system, on a Box2D world. */
class InputTickerTest {
    World world;
    EntityRegistry registry;
    TouchState touch;
    KeyboardMovementController keys;
    InputTicker ticker;
    MovementSystem movement;
    PlayerEntity player;

    /**
     * Runs once for the class, before any match setup creates a world.
     */
    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
    }

    @BeforeEach
    void match() {
        world = WorldUtils.createEmptyWorld();
        registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        // As PlayerEntityFactory builds the local player.
        player = MatchFixture.player(world, registry, 1, "Me", Team.Red, 5, 5);
        // Marks id 1, the player just built, as current, so the keyboard input below moves that
        // player's body.
        registry.setCurrentPlayerId(1);
        touch = new TouchState();
        keys = new KeyboardMovementController(registry, new OrthographicCamera(), touch, new ScoreVisibilityController());
        // The ticker reads the same TouchState the controller writes, which is how key presses
        // reach the player.
        ticker = new InputTicker(touch, registry);
        movement = new MovementSystem(new PlayerMovement(), registry);
    }

    /**
     * One 1/30 s step: input first, then velocity, then integration. Stepping the world before
     * updateMovement would leave each new velocity a tick late, and the one-tick velocity checks
     * below would fail.
     */
    void tick() {
        ticker.applyPendingInput();
        movement.updateMovement();
        world.step(1 / 30f, 6, 2);
    }

    @Test
    void walksWhileWasdIsHeldThroughPlayersButNotThroughWalls() {
        // This blue body at (6, 6) lies on the diagonal path from (5, 5).
        MatchFixture.body(world, 2, Team.Blue, 6, 6);
        // A wall whose lower side runs at y = 8.25.
        WorldUtils.createWall(world, new LevelData.WallData(false, new LevelData.PhysicalData(new Vector2(10, 8.5f), 20f, 0.5f, 0f)));
        keys.keyDown(Input.Keys.W);
        keys.keyDown(Input.Keys.D);
        // 15 ticks of 1/30 s make half a second.
        for (int i = 0; i < 15; i++) {
            tick();
        }
        Vector2 moved = player.getBodyPosition().cpy().sub(5, 5);
        // Half a second at 5 m/s along the diagonal, clamped to unit length, straight through the other player.
        assertEquals(2.5f, moved.len(), 0.2f);
        assertEquals(45f, moved.angleDeg(), 1f);
        // 30 more ticks carry the walk well past the wall's line, so the final position shows
        // where the wall holds the player.
        for (int i = 0; i < 30; i++) {
            tick();
        }
        // 7.75 is the wall's lower side at 8.25 minus the 0.5 that the player's body reaches above
        // its centre.
        assertEquals(7.75f, player.getBodyPosition().y, 0.05f);
        keys.keyUp(Input.Keys.W);
        keys.keyUp(Input.Keys.D);
        // One tick after both keys are released, the velocity is already exactly zero, with no
        // slowdown.
        tick();
        assertTrue(player.getBody().getLinearVelocity().isZero());
    }

    @Test
    void aRollDoublesTheSpeedAsASensorUntilItEnds() {
        keys.keyDown(Input.Keys.W);
        // Space is released without a prior press, and that release alone starts the roll.
        keys.keyUp(Input.Keys.SPACE);
        tick();
        assertTrue(player.getView().getMovementState().isRolling());
        // Rolling doubles the speed and leaves only the player fixture solid.
        assertEquals(10f, player.getBody().getLinearVelocity().len(), 0.01f);
        assertTrue(player.getBody().getFixtureList().get(0).isSensor());
        // Within 30 more ticks the roll has ended while W is still held, and the speed falls back
        // to the walking 5 m/s.
        for (int i = 0; i < 30; i++) {
            tick();
        }
        assertFalse(player.getView().getMovementState().isRolling());
        assertEquals(5f, player.getBody().getLinearVelocity().len(), 0.01f);
    }
}
