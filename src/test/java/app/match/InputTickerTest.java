package app.match;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.grenade.GrenadeThrower;
import app.level2.LevelData;
import app.movement.PlayerMovement;
import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import game.animation.WeaponAnimator;
import game.control.KeyboardMovementController;
import game.control.ScoreVisibilityController;
import game.control.TouchState;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.PlayerEntity;
import game.entity.PlayerLegsAnimator;
import game.entity.ScreenToStageMapper;
import game.systems.MovementSystem;
import game.systems.ThrowGrenadeSystem;
import game.ui.PlayerLabel;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The local player's keys through TouchState and InputTicker into the movement and grenade systems, on a Box2D world. */
class InputTickerTest {
    static AssetManager assets;
    static ScreenToStageMapper mapper;
    World world;
    EntityRegistry registry;
    TouchState touch;
    KeyboardMovementController keys;
    InputTicker ticker;
    MovementSystem movement;
    ThrowGrenadeSystem grenades;
    PlayerEntity player;

    @BeforeAll
    static void gdx() {
        new HeadlessApplication(new ApplicationAdapter() { });
        // The headless backend has no GL: the nickname labels' font textures get a GL that does nothing.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        Box2D.init();
        assets = new AssetManager();
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        PlayerLabel.companion.loadAssets(assets);
        assets.finishLoading();
        // That GL compiles no shader: the batch gets one it never uses.
        mapper = new ScreenToStageMapper(new Stage(new ScreenViewport(), new SpriteBatch(1, new ShaderProgram("", ""))), new OrthographicCamera());
    }

    @BeforeEach
    void match() {
        world = WorldUtils.createEmptyWorld();
        registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        // As PlayerEntityFactory builds the local player.
        player = new PlayerEntity(1, "Me", WorldUtils.createPlayerBody(world, Team.Red, new Pickup(1, null, 2, null), new Vector2(5, 5), true),
                Team.Red, 100, new WeaponAnimator(new HashMap(), null), new PlayerLegsAnimator(new HashMap<>()), new PlayerLabel(assets, "Me", mapper), 90);
        registry.getPlayers().put(1, player);
        registry.setCurrentIndex(1);
        touch = new TouchState();
        keys = new KeyboardMovementController(registry, new OrthographicCamera(), touch, new ScoreVisibilityController());
        ticker = new InputTicker(touch, registry);
        movement = new MovementSystem(new PlayerMovement(), registry);
        grenades = new ThrowGrenadeSystem(new GrenadeThrower(null), registry);
    }

    void tick() {
        ticker.applyPendingInput();
        movement.updateMovement();
        grenades.update();
        world.step(1 / 30f, 6, 2);
    }

    @Test
    void walksWhileWasdIsHeldThroughPlayersButNotThroughWalls() {
        WorldUtils.createPlayerBody(world, Team.Blue, new Pickup(2, null, 2, null), new Vector2(6, 6), true);
        // A wall whose lower side runs at y = 8.25.
        WorldUtils.createWall(world, new LevelData.WallData(false, new LevelData.PhysicalData(new Vector2(10, 8.5f), 20f, 0.5f, 0f)));
        keys.keyDown(Input.Keys.W);
        keys.keyDown(Input.Keys.D);
        for (int i = 0; i < 15; i++) {
            tick();
        }
        Vector2 moved = player.getBodyPosition().cpy().sub(5, 5);
        // Half a second at 5 m/s along the diagonal, clamped to unit length, straight through the other player.
        assertEquals(2.5f, moved.len(), 0.2f);
        assertEquals(45f, moved.angleDeg(), 1f);
        for (int i = 0; i < 30; i++) {
            tick();
        }
        assertEquals(7.75f, player.getBodyPosition().y, 0.05f);
        keys.keyUp(Input.Keys.W);
        keys.keyUp(Input.Keys.D);
        tick();
        assertTrue(player.getBody().getLinearVelocity().isZero());
    }

    @Test
    void rollsOncePerSpacePress() {
        keys.keyDown(Input.Keys.W);
        keys.keyUp(Input.Keys.SPACE);
        tick();
        assertTrue(player.getView().getMovementState().isRolling());
        // Rolling doubles the speed and leaves only the player fixture solid.
        assertEquals(10f, player.getBody().getLinearVelocity().len(), 0.01f);
        assertTrue(player.getBody().getFixtureList().get(0).isSensor());
        for (int i = 0; i < 30; i++) {
            tick();
        }
        assertFalse(player.getView().getMovementState().isRolling());
        assertEquals(5f, player.getBody().getLinearVelocity().len(), 0.01f);
    }

    @Test
    void throwsOneGrenadePerQPress() {
        // Long enough since the last throw for the grenade's rate.
        player.getView().getGrenadeState().setCooldownTicksLeft(100);
        keys.keyUp(Input.Keys.Q);
        int thrown = 0;
        for (int i = 0; i < 100; i++) {
            tick();
            thrown += player.getActionQueue().getEntities().size();
            // GameEntityCleaner empties the queues each tick.
            player.getActionQueue().getEntities().clear();
        }
        assertEquals(1, thrown);
    }
}
