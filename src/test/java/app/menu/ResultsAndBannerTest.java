/*
 * Covers two menu widgets built on loaded assets inside GlThread.run. GameResultsTable reads the
 * Scoreboard whenever it is made visible, so changing the scores and calling setVisible(true)
 * again redraws the winner line. Its continue button follows ResourceRetainer's retain and
 * release. ErrorOverlay shows each message sent through its MessageRelay and times the fade from
 * the stage's act deltas, so the test moves time forward only through stage.act.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.jupiter.api.Test;

import app.client.CountdownTimer;
import app.client.MessageRelay;
import app.coroutine.ResourceRetainer;
import app.hud.GlThread;
import app.movement.MovementApplier;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.theme.Scoreboard;
import kotlin.Unit;

class ResultsAndBannerTest {

    /** The results name the team with more kills, or a draw; continue is held until released. */
    @Test
    void resultsShowWinnerOrDrawAndHoldContinue() throws Exception {
        GlThread.run(() -> {
            AssetManager assetManager = GlThread.loadedAssets();
            Scoreboard scoreboard = GlThread.scoreboard();
            MovementApplier requests = GlThread.noRequests();
            GameResultsTable results = new GameResultsTable(assetManager, scoreboard, new CountdownTimer(),
                    new EntityRegistry(new CameraFocus(new OrthographicCamera())), requests,
                    state -> Unit.INSTANCE, state -> Unit.INSTANCE);
            // Red 3 against blue 1: the red team text and the separate win label must both be
            // shown.
            scoreboard.setRedScore(3);
            scoreboard.setBlueScore(1);
            results.setVisible(true);
            List<String> shown = GlThread.texts(results);
            assertTrue(shown.contains("КРАСНЫЕ") && shown.contains(" ПОБЕДИЛИ!"), shown.toString());
            // 1 against 2 names blue; after that, 1 against 1 gives the draw text.
            scoreboard.setRedScore(1);
            scoreboard.setBlueScore(2);
            results.setVisible(true);
            assertTrue(GlThread.texts(results).contains("СИНИЕ"));
            scoreboard.setBlueScore(1);
            results.setVisible(true);
            assertTrue(GlThread.texts(results).contains("НИЧЬЯ!"));

            // Retaining the button disables it while it is held.
            ResourceRetainer.retain(results.getContinueButton());
            assertTrue(results.getContinueButton().isDisabled());
            // One retain, then two releases: the extra release must not leave the button disabled.
            ResourceRetainer.release(results.getContinueButton());
            ResourceRetainer.release(results.getContinueButton());
            assertFalse(results.getContinueButton().isDisabled());
        });
    }

    /** An error message shows at once, holds 2 s, fades over 1 s and hides. */
    @Test
    void errorBannerShowsHoldsAndFades() throws Exception {
        GlThread.run(() -> {
            AssetManager assetManager = GlThread.loadedAssets();
            Stage stage = new Stage(new ScreenViewport());
            MessageRelay relay = new MessageRelay();
            ErrorOverlay overlay = new ErrorOverlay(assetManager, relay);
            stage.addActor(overlay);
            // Before any message arrives, acting the stage shows no text.
            stage.act(0.1f);
            assertTrue(GlThread.texts(overlay).isEmpty());
            relay.sendMessage("Нет соединения");
            // The text appears within two short frames of the send.
            stage.act(0.016f);
            stage.act(0.016f);
            assertEquals(List.of("Нет соединения"), GlThread.texts(overlay));
            // At 1.532 s after the send, still inside the 2 s hold, the banner is fully opaque.
            stage.act(1.5f);
            assertEquals(1f, overlay.getChild(0).getColor().a, 0.001f);
            stage.act(0.5f);
            stage.act(0.5f);
            // Another second brings it to 2.532 s, inside the 1 s fade, so alpha lies strictly
            // between 0 and 1.
            float fading = overlay.getChild(0).getColor().a;
            assertTrue(fading > 0f && fading < 1f, "alpha " + fading);
            // 0.7 s more reaches 3.232 s, past the 3 s mark where the fade ends, and the text is
            // gone.
            stage.act(0.6f);
            stage.act(0.1f);
            assertTrue(GlThread.texts(overlay).isEmpty());
            stage.dispose();
        });
    }
}
