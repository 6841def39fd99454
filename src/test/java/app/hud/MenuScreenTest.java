/*
 * Builds a MenuScreen with a request stub and callbacks that record their calls in order, then
 * taps buttons by their Russian captions through the stage. Team change and exit each ask for
 * confirmation. The first team change is declined with "НЕТ", so only the confirmed one reaches
 * changeTeam. The expected list therefore holds exactly one resume, one team change and one
 * main-menu call, in that order.
 */
package app.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.jupiter.api.Test;

import app.client.MessageRelay;
import app.movement.MovementApplier;
import app.physics2.Team;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The pause menu: resume, change team after confirming, exit after confirming. */
class MenuScreenTest {

    @Test
    void pauseMenuResumesChangesTeamAndExits() throws Exception {
        GlThread.run(() -> {
            AssetManager assetManager = GlThread.loadedAssets();
            Stage stage = new Stage(new ScreenViewport());
            List<String> calls = new ArrayList<>();
            MovementApplier requests = new MovementApplier() {
                public void changeTeam(Function1 onSuccess, Function1 onFailure, Function0 onDone) { calls.add("change team"); }
                public void joinTeam(Team team, Function1 onSuccess, Function1 onFailure, Function0 onDone) { }
                public void nextSession(Function1 onSuccess, Function1 onFailure) { }
            };
            MenuScreen menu = new MenuScreen(assetManager, new EntityRegistry(new CameraFocus(new OrthographicCamera())),
                    new MessageRelay(), requests, state -> { calls.add("main menu " + state); return Unit.INSTANCE; },
                    unit -> { calls.add("resume"); return Unit.INSTANCE; });
            // Sizes the menu to the stage, so its buttons get real sizes and positions and a tap
            // at their centre lands on them.
            menu.setFillParent(true);
            stage.addActor(menu);

            // Reaches the resume callback, which records "resume".
            GlThread.tap(stage, "ПРОДОЛЖИТЬ");
            GlThread.tap(stage, "СМЕНИТЬ КОМАНДУ");
            GlThread.tap(stage, "НЕТ");
            GlThread.tap(stage, "СМЕНИТЬ КОМАНДУ");
            GlThread.tap(stage, "ДА");
            GlThread.tap(stage, "В ГЛАВНОЕ МЕНЮ");
            GlThread.tap(stage, "ДА");
            // The main-menu callback received a null state, so its entry reads "main menu null".
            assertEquals(List.of("resume", "change team", "main menu null"), calls);
            stage.dispose();
        });
    }
}
