/*
 * Runs a 200-tick single-player loop with one health pack under a damaged player, and records each
 * tick the player is back to full health. Each tick steps physics so the contact listeners fire,
 * then collects pickup events and turns them into healing. It then resets per-entity events,
 * clears global events, and updates the packs inside a batch. The player is damaged again after
 * every heal, so a second heal can only come from the pack recharging.
 */
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.physics2.Team;
import app.physics2.WorldUtils;
import collision.GameContactListener;
import collision2.ContactHandler;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import game.input.EventResetter;
import game.systems.EventCollectionSystem;
import game.theme.CompositeContactListener;
import game.world.GlobalEventsClearer;
import game.world.SinglePlayerGlobalEventsHolder;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Health packs on a Box2D world, with the contact listeners SinglePlayerSimulation sets. */
class PickupTest {
    static SpriteBatch batch;
    World world;
    EntityRegistry registry;
    SinglePlayerGlobalEventsHolder events;
    PlayerEntity player;

    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
        // A small batch for the packs' draws; with the stub GL, the draws do nothing.
        batch = new SpriteBatch(10, MatchFixture.noShader());
    }

    @BeforeEach
    void match() {
        world = WorldUtils.createEmptyWorld();
        registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        events = new SinglePlayerGlobalEventsHolder();
        // A World holds one contact listener, so both listeners go in through
        // CompositeContactListener.
        world.setContactListener(new CompositeContactListener(new GameContactListener(registry, registry), new ContactHandler(registry)));
        // The player starts at (5, 5), where the pack will be placed, so they overlap from the
        // first step.
        player = MatchFixture.player(world, registry, 1, "Me", Team.Red, 5, 5);
        registry.setCurrentPlayerId(1);
    }

    @Test
    void aHealthPackHealsWhoTouchesItAndComesBackAfterItsRecharge() {
        // As GameScreen2 places the packs.
        ThrowableItem pack = new ThrowableItemFactory(world).createItem(7, new Vector2(5, 5), new TextureRegion(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888))));
        // Registered under the same id, 7, the pack was created with.
        registry.getHealthPackages().put(7, pack);
        ThrowableEventCollector collector = new ThrowableEventCollector(registry, events);
        EventCollectionSystem healing = new EventCollectionSystem(registry, events);
        EventResetter resetter = new EventResetter(registry, events);
        ThrowableItemUpdater packs = new ThrowableItemUpdater(batch, registry);
        GlobalEventsClearer clearer = new GlobalEventsClearer(events);
        // 60 of 100 health removed, so the player is wounded before the first step.
        player.getView().getHealthState().takeDamage(60);
        List<Integer> heals = new ArrayList<>();
        for (int tick = 0; tick < 200; tick++) {
            world.step(1 / 30f, 6, 2);
            collector.collectEvents();
            healing.collectEvents();
            resetter.resetEntityEvents();
            clearer.clearAll();
            batch.begin();
            packs.update(1 / 30f);
            batch.end();
            // Reaching full health marks a heal on this tick; the pack must still report active
            // then, and the player is damaged again so the next heal can be seen.
            if (player.getView().getHealthState().isFullHealth()) {
                heals.add(tick);
                assertTrue(pack.isActive());
                player.getView().getHealthState().takeDamage(60);
            }
        }
        // Healed on touching it, then again once its 5 s recharge (150 ticks) ran out, the player still on it.
        assertEquals(2, heals.size());
        assertEquals(0, heals.get(0));
        // Allowed one tick either side of 150.
        assertEquals(150, heals.get(1), 1);
    }
}
