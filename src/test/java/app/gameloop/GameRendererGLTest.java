/*
 * Opens a real 480 x 480 window and builds GameRenderer with its world, camera, effect pool and
 * the SmallRooms map. It adds one red-team player and one frame-animation effect, renders ten
 * frames, then counts pixel colours read back from the frame buffer. The counts live in fields
 * because the anonymous listener cannot assign a local variable. The assertions run once
 * Lwjgl3Application returns after exit.
 */
package app.gameloop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import app.level2.LevelData;
import app.physics2.Team;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import game.debug.DebugEntityHolder;
import game.effects.EffectPoolFactory;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.MatchFixture;
import game.entity.PlayerAnimationFactory;
import game.entity.PlayerEntity;
import game.entity.PlayerEntityFactory;
import game.entity.PlayerList;
import game.entity.ScreenToStageMapper;
import game.entity.TiledGameMap;
import game.ui.PlayerLabel;
import maps.MapPreset;
import org.junit.jupiter.api.Test;
import ru.fenrelix.client.DebugPrefs;
import ru.fenrelix.client.assets.player.skin.Skin;

/** One frame of the match drawn by GameRenderer on real GL: the map, a red player and a grenade explosion. */
class GameRendererGLTest {
    /**
     * Stays -1 until the frame is read, so a create that never gets that far fails every
     * assertion.
     */
    int red = -1;
    int orange = -1;
    int map = -1;

    @Test
    void frameShowsMapPlayerAndEffect() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 480);
        config.disableAudio(true);
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                AssetManager assets = MatchFixture.assets();

                // Zero gravity.
                World world = new World(new Vector2(), true);
                // The camera shows 5 x 5 world units centred on (8, 8), from 5.5 to 10.5 on each
                // axis, so the player at x 7 and the effect at x 9 are both in view.
                OrthographicCamera camera = new OrthographicCamera(5, 5);
                camera.position.set(8, 8, 0);
                camera.update();
                EntityRegistry registry = new EntityRegistry(new CameraFocus(camera));
                SpriteBatch batch = new SpriteBatch();
                EffectPoolFactory effects = new EffectPoolFactory(world, batch, new ShapeRenderer(), assets);
                TiledGameMap level = new TiledGameMap(MapPreset.SmallRooms, LevelData.companion.load(MapPreset.SmallRooms));
                GameRenderer renderer = new GameRenderer(registry, new PlayerList(), new DebugEntityHolder(), world, new DebugPrefs(),
                        effects, batch, new ShapeRenderer(), camera, level);

                PlayerLabel label = new PlayerLabel(assets, "Red", new ScreenToStageMapper(new Stage(), camera));
                PlayerEntity player = new PlayerEntityFactory(new PlayerAnimationFactory(assets))
                        .createPlayer(1, "Red", Team.Red, Skin.Terrorist, world, new Vector2(7, 8), label);
                player.getRenderPosition().set(7, 8);
                // With no respawn ticks left, the player is out of the respawning state.
                player.getView().getHealthState().setRespawnTicksLeft(0);
                registry.getPlayers().put(1, player);
                // The effect is placed at x 9, two units right of the player.
                effects.obtainFrameAnim(new Vector2(9, 8));
                // Ten frames of 1/60 s each, drawn on a cleared buffer. Only what is in the buffer
                // after the last one is read back.
                for (int i = 0; i < 10; i++) {
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                    renderer.render(1 / 60f, false);
                }

                // Reads the whole 480 x 480 frame buffer into a Pixmap.
                Pixmap frame = Pixmap.createFromFrameBuffer(0, 0, 480, 480);
                red = 0;
                orange = 0;
                map = 0;
                for (int x = 0; x < 480; x++) {
                    for (int y = 0; y < 480; y++) {
                        // getPixel gives an RGBA8888 int, with red in the highest byte and alpha
                        // in the lowest.
                        int rgba = frame.getPixel(x, y);
                        if (rgba == 0xd02020ff) {
                            red++;
                        } else if (rgba == 0xff8000ff) {
                            orange++;
                        } else if ((rgba >>> 8) != 0) {
                            map++;
                        }
                    }
                }
                Gdx.app.exit();
            }
        }, config);
        // Each threshold only asks for a noticeable area, such as more than 100 of the 230400
        // pixels.
        assertTrue(red > 100, "red player pixels: " + red);
        assertTrue(orange > 100, "explosion pixels: " + orange);
        assertTrue(map > 10000, "map pixels: " + map);
    }
}
