/*
 * Runs bots through their behaviour trees on a small Box2D world and checks what they decide:
 * which enemy they target, where they patrol, how a wounded bot reroutes between health packs,
 * when they shoot, and how grenade throws meet the cooldown. It also checks that paths on the
 * shipped map's navmesh stay clear of its walls. Each test gets a fresh world, a registry wired to
 * the sensor contact listener, and an EntityUpdater. Bots take the planner, patrol graph and
 * healthPacks when bot() builds them, so a test that replaces or fills these must do so before
 * calling bot().
 */
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geometry.PathPlanner;
import app.grenade.GrenadeThrower;
import app.level2.LevelData;
import nav.NavGraph;
import app.path.PathDataParser;
import app.physics.contacts.SensorContactListener;
import app.physics2.Team;
import app.physics2.WorldUtils;
import app.polygon.PolygonJsonParser;
import app.tasks.TaskLogger;
import app.tasks.WorldTaskChain;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.btree.Task;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import entities.EntityUpdater;
import game.animation.WeaponAnimator;
import game.systems.ThrowGrenadeSystem;
import java.util.HashMap;
import java.util.List;
import maps.MapPreset;
import noop.NoOpRendererFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Bots built as the factory builds them, their trees stepped by EntityUpdater on a Box2D world. */
class BotBehaviorTest {
    /**
     * Discards every task event, so the trees' start, execute and end calls print nothing.
     */
    static final TaskLogger QUIET = new TaskLogger() {
        public void logStart(String id, String tag) { }
        public void logExecute(String id, String tag, Task.Status result) { }
        public void logEnd(String id, String tag, Task.Status result) { }
    };
    World world;
    EntityRegistry registry;
    EntityUpdater updater;
    PathPlanner planner;
    NavGraph patrol;
    /**
     * A raw Array handed by reference to each bot's task chain; it stays empty except in the
     * health-pack test, which fills it before building the bot.
     */
    Array healthPacks = new Array();

    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
    }

    @BeforeEach
    void match() {
        world = new World(new Vector2(), true);
        registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        // The sensor listener reports contacts to the registry; the bots' targeting depends on
        // those reports.
        world.setContactListener(new SensorContactListener(registry));
        updater = new EntityUpdater(registry);
        // A 12 x 12 m room: two triangles, and a patrol graph of two nodes at (2,2) and (10,10).
        planner = new PathPlanner(PolygonJsonParser.parse("{\"vertices\":[{\"x\":0,\"y\":0},{\"x\":12,\"y\":0},{\"x\":12,\"y\":12},{\"x\":0,\"y\":12}],\"triangles\":[0,1,2,0,2,3]}"));
        // Node positions are in pixels: 192 and 960 divided by 96 give the (2, 2) and (10, 10)
        // above, a scaling only the patrol test applies.
        patrol = new PathDataParser().parse("{\"nodes\":[{\"x\":192,\"y\":192,\"neighbors\":[1]},{\"x\":960,\"y\":960,\"neighbors\":[]}]}");
    }

    BotPlayerEntity bot(int id, Team team, float x, float y) {
        Body body = MatchFixture.body(world, id, team, x, y);
        // Adds the sensor fixture whose contacts decide which enemies the bot can sense.
        WorldUtils.addBotSensor(body);
        // As BotPlayerFactory builds it; the factory also scales the patrol graph from pixels.
        BotPlayerEntity bot = new BotPlayerEntity(id, "Bot" + id, body, team, 100, new WeaponAnimator(new HashMap(), null),
                new PlayerLegsAnimator(new HashMap<>()), MatchFixture.label("Bot" + id),
                new WorldTaskChain("Bot" + id, planner, healthPacks, patrol, new BotSightChecker(world), new NoOpRendererFactory(), QUIET), 90);
        // Registered under its id so EntityUpdater steps its tree and other bots can find it as a
        // target.
        registry.getPlayers().put(id, bot);
        return bot;
    }

    void tick() {
        // Physics steps first, at 1/30 s with 6 velocity and 2 position iterations, so this step's
        // contacts are in place before the trees update.
        world.step(1 / 30f, 6, 2);
        updater.updateEntities();
    }

    @Test
    void picksTheNearestVisibleEnemyInItsSensor() {
        BotPlayerEntity bot = bot(1, Team.Red, 3, 6);
        // A teammate nearer than either enemy, to show that a nearer ally is not picked.
        bot(2, Team.Red, 3, 4.5f);
        BotPlayerEntity hidden = bot(3, Team.Blue, 6, 6);
        BotPlayerEntity visible = bot(4, Team.Blue, 3, 10);
        // A wall from x 4.6 to 5.4 (its centre given) stands between the bot and the nearer enemy.
        WorldUtils.createWall(world, new LevelData.WallData(false, new LevelData.PhysicalData(new Vector2(5f, 6f), 0.8f, 4f, 0f)));
        tick();
        // The hidden enemy, 3 away at (6, 6), is nearer than the visible one, 4 away at (3, 10),
        // but the wall blocks sight, so the visible one is chosen.
        assertSame(visible, bot.getTarget());
        // Moved to (3, 8), 2 from the bot with nothing in between, it becomes the nearest visible
        // enemy.
        hidden.getBody().setTransform(3, 8, 0);
        tick();
        assertSame(hidden, bot.getTarget());
        // Back behind the wall it is still sensed, so the bot keeps it and paths to it.
        hidden.getBody().setTransform(6, 6, 0);
        // The other enemy is sent far off so it is no longer a candidate.
        visible.getBody().setTransform(20, 20, 0);
        tick();
        assertSame(hidden, bot.getTarget());
    }

    @Test
    void patrolsTowardTheNearestNodeWithoutAnEnemy() {
        for (nav.NavNode node : patrol.getNodes()) {
            // Converts the graph from pixels to metres in place, as the factory does.
            node.getPosition().scl(1 / 96f);
        }
        BotPlayerEntity bot = bot(1, Team.Red, 4, 3);
        // The patrol branch runs only on the ticks the tree's ChanceTasks (MathUtils.random) pass it:
        // a fixed seed makes that the same tick each run.
        MathUtils.random.setSeed(0);
        // Ticks until the bot sets any move direction, at most 200 times.
        for (int i = 0; i < 200 && bot.getInputState().getMoveDirection().isZero(); i++) {
            tick();
        }
        assertNull(bot.getTarget());
        // Bot (4, 3) to node (2, 2) is (-2, -1) normalised; a dot product above 0.9 means the bot
        // heads within about 26 degrees of it.
        Vector2 toNode = new Vector2(2, 2).sub(4, 3).nor();
        assertTrue(bot.getInputState().getMoveDirection().cpy().nor().dot(toNode) > 0.9f, bot.getInputState().getMoveDirection().toString());
    }

    @Test
    void aWoundedBotTurnsToTheNextHealthPackWhenItsPackIsTakenOnTheWay() {
        // A U of corridors: the arms x 0..4 and 8..12 rise from y 4 to 12 over a floor y 0..4.
        planner = new PathPlanner(PolygonJsonParser.parse("{\"vertices\":[{\"x\":0,\"y\":0},{\"x\":12,\"y\":0},{\"x\":12,\"y\":12},{\"x\":8,\"y\":12},{\"x\":8,\"y\":4},{\"x\":4,\"y\":4},{\"x\":4,\"y\":12},{\"x\":0,\"y\":12}],\"triangles\":[0,1,4,0,4,5,1,2,4,4,2,3,0,5,7,5,6,7]}"));
        TextureRegion look = new TextureRegion(new Texture(1, 1, Pixmap.Format.RGBA8888));
        ThrowableItem right = new ThrowableItemFactory(world).createItem(0, new Vector2(10, 9), look);
        ThrowableItem left = new ThrowableItemFactory(world).createItem(1, new Vector2(2, 10), look);
        healthPacks.addAll(right, left);
        BotPlayerEntity bot = bot(1, Team.Red, 6, 2);
        // Half of its 100 health removed, so the bot is wounded and goes for a pack.
        bot.getView().getHealthState().takeDamage(50);
        MathUtils.random.setSeed(0);
        // One tick for the tree to pick the pack and plan its path.
        tick();
        // It heads for the nearer pack, up the right arm, and reaches that path's corner (8, 4).
        bot.getBody().setTransform(7.8f, 3.8f, 0);
        // Woken so that the next step simulates the body at its new place.
        bot.getBody().setAwake(true);
        tick();
        right.resetTimer(); // taken by someone else
        // Thirty ticks, one second, for the bot to drop the taken pack and plan toward the left
        // one.
        for (int i = 0; i < 30; i++) {
            tick();
        }
        // The left pack's path turns at the corner (4, 4): the bot heads there, not through the wall.
        assertTrue(bot.getInputState().getMoveDirection().cpy().nor().dot(-1, 0) > 0.95f, bot.getInputState().getMoveDirection().toString());
    }

    @Test
    void aimsAtAVisibleEnemyAndShoots() {
        BotPlayerEntity bot = bot(1, Team.Red, 3, 3);
        BotPlayerEntity enemy = bot(2, Team.Blue, 7, 7);
        boolean shot = false;
        // Up to 60 ticks, two seconds, for the bot to acquire the enemy; the loop stops on the
        // first tick that shooting is on.
        for (int i = 0; i < 60 && !shot; i++) {
            tick();
            shot = bot.getInputState().isShooting();
        }
        assertSame(enemy, bot.getTarget());
        assertTrue(shot);
        // The enemy is (+4, +4) from the bot, which is 45 degrees; the 10-degree margin allows for
        // aim that is still turning.
        assertEquals(45f, bot.getInputState().getViewDirection().angleDeg(), 10f);
    }

    @Test
    void throwsAGrenadeUnderThePlayersCooldownRule() {
        BotPlayerEntity bot = bot(1, Team.Red, 3, 3);
        ThrowGrenadeSystem system = new ThrowGrenadeSystem(new GrenadeThrower(null), registry);
        // With 60 cooldown ticks left, the first throw request is still queued below.
        bot.getView().getGrenadeState().setCooldownTicksLeft(60);
        bot.getInputState().setThrowingGrenade(true);
        system.update();
        assertEquals(1, bot.getActionQueue().getGrenadeThrows().size());
        // The system clears the request flag once it has queued the throw.
        assertFalse(bot.getInputState().isThrowingGrenade());
        // The throw restarts the cooldown: 2 throws a second is 60 ticks.
        bot.getInputState().setThrowingGrenade(true);
        system.update();
        // A second request on the same tick queues nothing more.
        assertEquals(1, bot.getActionQueue().getGrenadeThrows().size());
    }

    @Test
    void shippedNavmeshPathsBetweenPatrolNodesKeepOffTheMapsWalls() {
        // Uses the real test3 navmesh and path4 graph with the SmallRooms preset's walls.
        PathPlanner shipped = new PathPlanner(PolygonJsonParser.parse(Gdx.files.internal("maps/test3/navmesh.json").readString()));
        NavGraph graph = new PathDataParser().parse(Gdx.files.internal("maps/test3/path4.json").readString());
        List walls = LevelData.companion.load(MapPreset.SmallRooms).getWalls();
        Vector2[] nodes = new Vector2[graph.getNodes().size];
        for (int i = 0; i < nodes.length; i++) {
            // Patrol positions are in pixels; scaling by 1/96 brings them to the metres the
            // navmesh and walls use.
            nodes[i] = graph.getNodes().get(i).getPosition().cpy().scl(1 / 96f);
        }
        // Every ordered pair of nodes, each node with itself included, is planned; each leg from
        // the previous point to the next must miss every wall rectangle.
        for (Vector2 from : nodes) {
            for (Vector2 to : nodes) {
                Vector2 at = from;
                for (Object point : shipped.findPath(from, to)) {
                    for (Object wall : walls) {
                        LevelData.PhysicalData box = ((LevelData.WallData) wall).getPhysics();
                        // Wall positions are centres, so the rectangle's corner lies half the
                        // width and half the height back.
                        Rectangle rect = new Rectangle(box.getPosition().x - box.getWidth() / 2, box.getPosition().y - box.getHeight() / 2, box.getWidth(), box.getHeight());
                        assertFalse(Intersector.intersectSegmentRectangle(at, (Vector2) point, rect), from + " -> " + to);
                    }
                    at = (Vector2) point;
                }
                // The path must end exactly at the target; when from equals to and the path is
                // empty, at stays at from, which equals to.
                assertEquals(to, at);
            }
        }
    }
}
