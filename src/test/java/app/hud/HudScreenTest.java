/*
 * Builds a HudScreen on a fresh stage inside the shared GL thread, with loaded assets, no-op
 * callbacks and a mutable InfoViewModel, then walks it through one life in sequence. The steps
 * are: the first drawn frame, new status values, a kill feed entry, the killed state with its
 * respawn countdown, and the score overlay toggled while alive. Each step changes the shared
 * model, respawn timer, state or score controller and then reads visible label texts, so later
 * steps depend on what earlier ones left behind.
 */
package app.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.jupiter.api.Test;

import app.client.CountdownTimer;
import app.ui.widgets.TextureFillWidget;
import game.animation.Recoil;
import game.control.ScoreVisibilityController;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.hud.GameHud;
import game.theme.Scoreboard;
import kotlin.Unit;

/** The in-match HUD as the play panel builds it: status values, death screen, score overlay. */
class HudScreenTest {

    @Test
    void hudShowsStatusDeathScreenAndScores() throws Exception {
        GlThread.run(() -> {
            AssetManager assetManager = GlThread.loadedAssets();
            Stage stage = new Stage(new ScreenViewport());
            Recoil respawnTimer = new Recoil();
            Scoreboard scoreboard = GlThread.scoreboard();
            ScoreVisibilityController scores = new ScoreVisibilityController();
            GameHud.InfoViewModel model = new GameHud.InfoViewModel(0f, true, 0, -1, 0, 0, 63, null);
            HudScreen hud = new HudScreen(assetManager, new CountdownTimer(), scoreboard, true, respawnTimer,
                    new EntityRegistry(new CameraFocus(new OrthographicCamera())), model,
                    new ScreenToStageMapper(stage, new OrthographicCamera()), scores,
                    v -> Unit.INSTANCE, v -> Unit.INSTANCE, v -> Unit.INSTANCE, v -> Unit.INSTANCE,
                    () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
            stage.addActor(hud);

            // Health 0 at the first frame: both bars are drawn over the cleared screen.
            Gdx.gl.glClearColor(1, 1, 1, 1);
            // Cleared to white so that a bar which draws nothing leaves its centre pixel white
            // (255 + 255 + 255 = 765), which fails the check below.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            stage.act(0.016f);
            stage.draw();
            for (TextureFillWidget bar : GlThread.find(hud, TextureFillWidget.class)) {
                Vector2 at = bar.localToStageCoordinates(new Vector2(bar.getWidth() / 2, bar.getHeight() / 2));
                ByteBuffer pixel = BufferUtils.newByteBuffer(4);
                // Stage coordinates serve directly as framebuffer coordinates: with a
                // ScreenViewport one unit is one pixel, and both systems have their origin at the
                // bottom left.
                Gdx.gl.glReadPixels((int) at.x, (int) at.y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
                // The & 0xff turns Java's signed bytes into 0..255. Any sum under 765 means at
                // least one channel is not full white.
                assertTrue((pixel.get(0) & 0xff) + (pixel.get(1) & 0xff) + (pixel.get(2) & 0xff) < 3 * 255, "blank bar at " + at);
            }

            // Pistol selected: health 80 of 100, the ammo shown as infinite.
            model.setHealth(80);
            model.setInfiniteAmmo(true);
            model.setWeaponId(1);
            stage.act(0.016f);
            List<String> shown = GlThread.texts(hud.getMainPanel());
            assertTrue(shown.contains("80"), shown.toString());
            assertTrue(shown.contains("\u221e"), shown.toString());

            // A kill goes into the feed: killer, weapon icon, victim.
            hud.getMainPanel().getInfoPanel().getKillFeed().addEntry("Ann", "Cid", app.physics2.Team.Red, app.physics2.Team.Blue, 1);
            shown = GlThread.texts(hud.getMainPanel().getInfoPanel().getKillFeed());
            // Exact equality: the weapon icon adds no label text, so only the two names appear, in
            // feed order.
            assertEquals(List.of("Ann", "Cid"), shown);

            // Killed by another player: the death screen names the killer and counts down.
            respawnTimer.setSecondsLeft(3.5f);
            hud.setState(new HudScreen.State.KilledState("Bob"));
            stage.act(0.016f);
            // While killed, the main panel is hidden, so the death screen's texts come from
            // elsewhere in the HUD tree.
            assertFalse(hud.getMainPanel().isVisible());
            shown = GlThread.texts(hud);
            assertTrue(shown.contains("Bob"), shown.toString());
            assertTrue(shown.contains("3"), shown.toString());

            // Back alive, holding the score button shows the score table over the HUD.
            hud.setState(HudScreen.State.MenuState.Instance);
            // No act runs between setVisible and the checks, so the controller's change must reach
            // the HUD at once. The main panel stays visible while the grenade pad is hidden, and
            // hiding the scores brings the pad back.
            scores.setVisible(true);
            assertTrue(hud.getMainPanel().isVisible());
            assertFalse(hud.getMainPanel().getControlsPanel().getGrenadePad().isVisible());
            scores.setVisible(false);
            assertTrue(hud.getMainPanel().getControlsPanel().getGrenadePad().isVisible());
            // One last draw of the final state before dispose releases the stage's resources.
            stage.draw();
            stage.dispose();
        });
    }
}
