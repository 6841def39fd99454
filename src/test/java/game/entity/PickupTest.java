package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.level2.LevelData;
import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;
import collision.GameContactListener;
import collision2.ContactHandler;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import game.input.EventResetter;
import game.systems.EventCollectionSystem;
import game.theme.CompositeContactListener;
import game.ui.PlayerLabel;
import game.world.GlobalEventsClearer;
import game.world.SinglePlayerGlobalEventsHolder;
import java.util.ArrayList;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Health packs and weapon boxes on a Box2D world, with the contact listeners SinglePlayerSimulation sets. */
class PickupTest {
    static AssetManager assets;
    static ScreenToStageMapper mapper;
    static SpriteBatch batch;
    World world;
    EntityRegistry registry;
    SinglePlayerGlobalEventsHolder events;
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
        // That GL compiles no shader: the batches get one they never use.
        batch = new SpriteBatch(10, new ShaderProgram("", ""));
        mapper = new ScreenToStageMapper(new Stage(new ScreenViewport(), new SpriteBatch(1, new ShaderProgram("", ""))), new OrthographicCamera());
    }

    @BeforeEach
    void match() {
        world = WorldUtils.createEmptyWorld();
        registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        events = new SinglePlayerGlobalEventsHolder();
        world.setContactListener(new CompositeContactListener(new GameContactListener(registry, registry), new ContactHandler(registry)));
        player = new PlayerEntity(1, "Me", WorldUtils.createPlayerBody(world, Team.Red, new Pickup(1, null, 2, null), new Vector2(5, 5), true),
                Team.Red, 100, new WeaponAnimator(new HashMap(), null), new PlayerLegsAnimator(new HashMap<>()), new PlayerLabel(assets, "Me", mapper), 90);
        registry.getPlayers().put(1, player);
        registry.setCurrentIndex(1);
    }

    @Test
    void aHealthPackHealsWhoTouchesItAndComesBackAfterItsRecharge() {
        // As GameScreen2 places the packs.
        ThrowableItem pack = new ThrowableItemFactory(world).createItem(7, new Vector2(5, 5), new TextureRegion(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888))));
        registry.getWeapons().put(7, pack);
        ThrowableEventCollector collector = new ThrowableEventCollector(registry, events);
        EventCollectionSystem healing = new EventCollectionSystem(registry, events);
        EventResetter resetter = new EventResetter(registry, events);
        ThrowableItemUpdater packs = new ThrowableItemUpdater(batch, registry);
        GlobalEventsClearer clearer = new GlobalEventsClearer(events);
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
            if (player.getView().getHealthState().isFullHealth()) {
                heals.add(tick);
                assertTrue(pack.isActive());
                player.getView().getHealthState().takeDamage(60);
            }
        }
        // Healed on touching it, then again once its 5 s recharge (150 ticks) ran out, the player still on it.
        assertEquals(2, heals.size());
        assertEquals(0, heals.get(0));
        assertEquals(150, heals.get(1), 1);
    }

    @Test
    void aWeaponBoxInReachIsOfferedUntilThePlayerWalksAway() {
        LevelData.WeaponBox box = new LevelData.WeaponBox(2, 4, new LevelData.PhysicalData(new Vector2(6.8f, 5), 1f, 1f, 0f));
        WorldUtils.createWeaponBox(world, box);
        world.step(1 / 30f, 6, 2);
        assertSame(box, player.getAnimationsByKey().get(2));
        player.getBody().setTransform(10, 5, 0);
        world.step(1 / 30f, 6, 2);
        assertFalse(player.getAnimationsByKey().containsKey(2));
    }
}
