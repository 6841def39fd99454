/*
 * Shared setup for the logic tests. It starts a headless libGDX application once with a stub GL,
 * and builds an AssetManager configured like the game's and loads its assets once. It also creates
 * player bodies, labels and PlayerEntity objects the way the game's factories do. The loaded
 * manager and the label mapper are held in static fields, so every test class in the same JVM
 * shares them. assets() and label() start the backend themselves, so callers need not call gdx()
 * first.
 */
package game.entity;

import app.assets.SharedAssets;
import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import game.animation.WeaponAnimator;
import game.ui.PlayerLabel;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import ru.fenrelix.client.assets.player.skin.SkinAssets;
import ru.fenrelix.client.assets.ui.icon.WeaponAssets;

/** The headless backend the logic tests share, the match's assets, and players as the factories build them. */
public final class MatchFixture {
    /**
     * Null until the first assets() call, which loads everything; later calls reuse it.
     */
    private static AssetManager assets;
    /**
     * Created on the first label() call; one Stage and camera serve every label.
     */
    private static ScreenToStageMapper mapper;

    private MatchFixture() {
    }

    /** Starts the headless backend once: its natives, Box2D and, as it has no GL, a GL that does nothing. */
    public static void gdx() {
        // If Gdx.app is already set, the backend is up, and a second HeadlessApplication is not
        // started.
        if (Gdx.app != null) return;
        new HeadlessApplication(new ApplicationAdapter() { });
        // A dynamic proxy implements every GL20 method: int results are 0, boolean results false,
        // and any other return, void included, is null.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        // Loads Box2D's natives before any World is created.
        Box2D.init();
    }

    /** That GL compiles no shader: batches and shape renderers get this one, which they never use. */
    public static ShaderProgram noShader() {
        return new ShaderProgram("", "");
    }

    /** An AssetManager set up as the game's: TTF files load as BitmapFonts through FreeType. */
    public static AssetManager assetManager() {
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        AssetManager assetManager = new AssetManager(resolver);
        // The first loader yields the FreeType generator for a TTF file; the second uses it to
        // build a BitmapFont whenever a .ttf is requested as a font.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        return assetManager;
    }

    /** The nickname labels' fonts and what app.level.GameScreen.loadAssets queues for skins, effects, grenades and sounds, loaded once. */
    public static AssetManager assets() {
        gdx();
        // Loaded once per JVM; later calls return the same manager.
        if (assets == null) {
            assets = assetManager();
            PlayerLabel.companion.loadAssets(assets);
            SkinAssets.INSTANCE.load(assets);
            SharedAssets.load(assets);
            WeaponAssets.INSTANCE.load(assets);
            SoundAssets.loader.load(assets);
            // Blocks until every queued asset has loaded, so callers can fetch assets at once.
            assets.finishLoading();
        }
        return assets;
    }

    /** A player's nickname label as the player factories build it. */
    public static PlayerLabel label(String name) {
        if (mapper == null) {
            mapper = new ScreenToStageMapper(new Stage(new ScreenViewport(), new SpriteBatch(1, noShader())), new OrthographicCamera());
        }
        return new PlayerLabel(assets(), name, mapper);
    }

    /** A player's body on the world, as the player factories create it. */
    public static Body body(World world, int id, Team team, float x, float y) {
        // The player's id goes into the Pickup handed to createPlayerBody with the team and start
        // position.
        return WorldUtils.createPlayerBody(world, team, new Pickup(id, null, 2, null), new Vector2(x, y), true);
    }

    /** A player as PlayerEntityFactory builds it (100 health, 90 ticks of spawn protection), put in the registry. */
    public static PlayerEntity player(World world, EntityRegistry registry, int id, String name, Team team, float x, float y) {
        PlayerEntity player = new PlayerEntity(id, name, body(world, id, team, x, y), team, 100,
                new WeaponAnimator(new HashMap(), null), new PlayerLegsAnimator(new HashMap<>()), label(name), 90);
        // Registered under its id so code that walks the registry finds it.
        registry.getPlayers().put(id, player);
        return player;
    }
}
