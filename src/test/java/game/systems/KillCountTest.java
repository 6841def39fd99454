package game.systems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import events.KillEvent;
import events.ShootHitEvent;
import game.animation.WeaponAnimator;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.PlayerEntity;
import game.entity.PlayerLegsAnimator;
import game.entity.ScreenToStageMapper;
import game.theme.Scoreboard;
import game.ui.PlayerLabel;
import game.world.SinglePlayerGlobalEventsHolder;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import scoring.ResultApplier;

/** Hits in a player's action queue, as ShootSystem and GrenadeExplosionHandler queue them, turned into damage, kills and the score. */
class KillCountTest {
    static AssetManager assets;
    static ScreenToStageMapper mapper;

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

    @Test
    void aSpawnProtectedPlayerTakesNoDamageAndALethalHitCountsOneKillAndOneDeath() {
        World world = WorldUtils.createEmptyWorld();
        EntityRegistry registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
        SinglePlayerGlobalEventsHolder events = new SinglePlayerGlobalEventsHolder();
        // As PlayerEntityFactory builds them: 100 health, 90 ticks of spawn protection.
        PlayerEntity victim = new PlayerEntity(2, "Blue", WorldUtils.createPlayerBody(world, Team.Blue, new Pickup(2, null, 2, null), new Vector2(5, 5), true),
                Team.Blue, 100, new WeaponAnimator(new HashMap(), null), new PlayerLegsAnimator(new HashMap<>()), new PlayerLabel(assets, "Blue", mapper), 90);
        registry.getPlayers().put(2, victim);
        EventCollectionSystem damage = new EventCollectionSystem(registry, events);
        victim.getActionQueue().getRemoved().add(new ShootHitEvent(1, 2, new Vector2(5, 5), new Vector2(1, 0), 2, 25));
        damage.collectEvents();
        assertEquals(100, victim.getView().getHealthState().getHealth());
        // The protection ran out.
        victim.getView().getHealthState().setRespawnTicksLeft(0);
        for (int i = 0; i < 5; i++) {
            victim.getActionQueue().getRemoved().add(new ShootHitEvent(1, 2, new Vector2(5, 5), new Vector2(1, 0), 2, 25));
        }
        damage.collectEvents();
        assertTrue(victim.getView().getHealthState().isDead());
        assertEquals(1, events.getKillEvents().size());
        KillEvent kill = (KillEvent) events.getKillEvents().get(0);
        assertEquals(1, kill.getKillerId());
        assertEquals(2, kill.getVictimId());
        Scoreboard score = new Scoreboard(null);
        events.getCreatePlayerEvents().add(new player.Player(1, "Red", Team.Red, true));
        events.getCreatePlayerEvents().add(new player.Player(2, "Blue", Team.Blue, true));
        new ResultApplier(events, score).applyResults();
        assertEquals(1, score.getEntry(1).getKills());
        assertEquals(1, score.getEntry(2).getDeaths());
        // A kill by Red counts for the red team.
        assertEquals(1, score.getRank());
        assertEquals(0, score.getRound());
    }
}
