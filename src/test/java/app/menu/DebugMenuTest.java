/*
 * Checks that the hits debug toggle survives a restart. The saved setting is forced off, the HUD's
 * debug button opens a DebugMenu, and tapping the labelled toggle and then the close button stores
 * it. A fresh DebugPrefs then reads it back as on. The HUD is given its own DebugPrefs instance,
 * so the final read shows the value went through saved settings, not through a shared object. The
 * original value is written back at the end.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.jupiter.api.Test;

import app.client.CountdownTimer;
import app.client.MessageRelay;
import app.hud.GlThread;
import app.movement.MovementApplier;
import game.animation.Recoil;
import game.control.ScoreVisibilityController;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.hud.GameHud.InfoViewModel;
import game.ui.CloseButton;
import game.ui.DebugButton;
import game.ui.DebugMenu;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.fenrelix.client.DebugPrefs;

/** The HUD's debug button opens the debug menu; a toggle is saved on close and read on the next start. */
class DebugMenuTest {

    @Test
    void debugToggleIsSavedAndKept() throws Exception {
        GlThread.run(() -> {
            // Starting from off makes the single tap below turn the setting on. The earlier value
            // is kept in wasOn so it can be restored.
            DebugPrefs before = new DebugPrefs();
            boolean wasOn = before.getSettings().getShowHits();
            before.getSettings().setShowHits(false);
            before.saveSettings();

            AssetManager assetManager = GlThread.loadedAssets();
            Stage stage = new Stage(new ScreenViewport());
            MovementApplier requests = GlThread.noRequests();
            // One Kotlin Function1, reused for the five callbacks that take an argument; it
            // returns Unit.INSTANCE as Kotlin requires.
            Function1 none = v -> Unit.INSTANCE;
            GameHud hud = new GameHud(assetManager, new CountdownTimer(), GlThread.scoreboard(), false, new Recoil(), new EntityRegistry(new CameraFocus(new OrthographicCamera())),
                    new InfoViewModel(0f, true, 0, -1, 0, 0, 63, null), new DebugPrefs(), new ScoreVisibilityController(),
                    new ScreenToStageMapper(stage, new OrthographicCamera()), new MessageRelay(), requests,
                    none, none, none, none, none, () -> Unit.INSTANCE);
            stage.addActor(hud);

            // No menu exists until the button is tapped; the tap adds it to the HUD.
            assertTrue(GlThread.find(hud, DebugMenu.class).isEmpty());
            GlThread.tap(stage, GlThread.find(hud, DebugButton.class).get(0));
            assertEquals(1, GlThread.find(hud, DebugMenu.class).size());
            DebugMenu menu = GlThread.find(hud, DebugMenu.class).get(0);
            // The toggle is found on the stage by its label text.
            GlThread.tap(stage, "Попадания");
            GlThread.tap(stage, GlThread.find(menu, CloseButton.class).get(0));
            assertFalse(menu.isVisible());

            // A new DebugPrefs reads the stored settings, so true here means the tap and the close
            // reached storage.
            DebugPrefs next = new DebugPrefs();
            assertTrue(next.getSettings().getShowHits());
            // Restores the value found at the start, so the stored settings end as they began.
            next.getSettings().setShowHits(wasOn);
            next.saveSettings();
            stage.dispose();
        });
    }
}
