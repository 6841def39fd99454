package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.assets.SharedAssets;
import app.level2.LevelData;
import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;
import app.sound.EmptyPositionListener;
import app.sound.SoundAssets;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import events.GrenadeThrown;
import events.ShootHitEvent;
import game.animation.WeaponAnimator;
import game.effects.EffectPoolFactory;
import game.systems.GrenadeSpawner;
import game.ui.PlayerLabel;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import ru.fenrelix.client.assets.player.skin.SkinAssets;
import ru.fenrelix.client.assets.ui.icon.WeaponAssets;

/** A thrown grenade spawned by GrenadeSpawner, flying on a Box2D world until GrenadeExplosionHandler's fuse runs out. */
class GrenadeExplosionTest {
    static AssetManager assets;
    static ScreenToStageMapper mapper;
    static SpriteBatch batch;
    static ShapeRenderer shapes;
    World world;
    EntityRegistry registry;

    @BeforeAll
    static void gdx() {
        new HeadlessApplication(new ApplicationAdapter() { });
        // The headless backend has no GL: the textures get a GL that does nothing.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        Box2D.init();
        assets = new AssetManager();
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        PlayerLabel.companion.loadAssets(assets);
        // What app.level.GameScreen.loadAssets queues for the grenades and the effects.
        SkinAssets.INSTANCE.load(assets);
        SharedAssets.load(assets);
        WeaponAssets.INSTANCE.load(assets);
        SoundAssets.loader.load(assets);
        assets.finishLoading();
        // That GL compiles no shader: the batches and shape renderer get one they never use.
        batch = new SpriteBatch(100, new ShaderProgram("", ""));
        shapes = new ShapeRenderer(100, new ShaderProgram("", ""));
        mapper = new ScreenToStageMapper(new Stage(new ScreenViewport(), new SpriteBatch(1, new ShaderProgram("", ""))), new OrthographicCamera());
    }

    PlayerEntity player(int id, Team team, float x, float y) {
        PlayerEntity player = new PlayerEntity(id, "P" + id, WorldUtils.createPlayerBody(world, team, new Pickup(id, null, 2, null), new Vector2(x, y), true),
                team, 100, new WeaponAnimator(new HashMap(), null), new PlayerLegsAnimator(new HashMap<>()), new PlayerLabel(assets, "P" + id, mapper), 90);
        registry.getPlayers().put(id, player);
        return player;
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
        WorldUtils.createWall(world, new LevelData.WallData(false, new LevelData.PhysicalData(new Vector2(10, 3.5f), 4f, 0.3f, 0f)));
        // As ThrowGrenadeSystem queues a throw of grenade 3 along +X.
        thrower.getActionQueue().getEntities().add(new GrenadeThrown(3, 1, new Vector2(1, 5), new Vector2(1, 0)));
        new GrenadeSpawner(world, assets, new EmptyPositionListener(), registry).spawnGrenades();
        thrower.getActionQueue().getEntities().clear();
        GrenadeExplosionHandler fuse = new GrenadeExplosionHandler(registry, new EmptyPositionListener(), new EffectPoolFactory(world, batch, shapes, assets), world, new app.grenade.VisibleBodyFinder());
        FragGrenadeEntity grenade = registry.getEntityList().get(0);
        Vector2 landed = new Vector2();
        // The fuse of weapons.json's grenade is 60 ticks; it goes off on the tick after.
        for (int tick = 0; tick <= 60; tick++) {
            world.step(1 / 30f, 6, 2);
            landed.set(grenade.getPosition());
            fuse.updateGrenades();
        }
        assertTrue(registry.getEntityList().isEmpty());
        assertTrue(landed.x > 9 && landed.x < 11.5f, landed.toString());
        // One hit per fixture of the body in the radius (findPlayersNear's rule), each from the thrower.
        assertFalse(seen.getActionQueue().getRemoved().isEmpty());
        for (Object event : seen.getActionQueue().getRemoved()) {
            assertEquals(1, ((ShootHitEvent) event).getShooterId());
            assertEquals(100, ((ShootHitEvent) event).getDamage());
        }
        assertTrue(hidden.getActionQueue().getRemoved().isEmpty());
        assertTrue(teammate.getActionQueue().getRemoved().isEmpty());
        assertTrue(thrower.getActionQueue().getRemoved().isEmpty());
    }
}
