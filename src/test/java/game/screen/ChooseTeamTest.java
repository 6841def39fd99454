/*
 * Builds the whole GameScreen on a scene2d stage with no-op collaborators, switches it to the
 * choose-team state and taps its controls. It checks that each team button sends a join request
 * for its own team, and that the observer-mode label moves the screen to the Observe state. All
 * stage work and every assertion run inside the lambda passed to GlThread.run.
 */
package game.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.jupiter.api.Test;

import app.client.CountdownTimer;
import app.client.MessageRelay;
import app.hud.GlThread;
import app.movement.MovementApplier;
import app.physics2.Team;
import app.ui4.TeamButton;
import game.animation.Recoil;
import game.control.ControlModeSwitcher;
import game.control.ScoreVisibilityController;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.hud.GameHud.InfoViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.fenrelix.client.DebugPrefs;

/** The choose-team screen of the match UI: join red or blue, or watch as an observer. */
class ChooseTeamTest {

    @Test
    void joinRedOrBlueOrObserve() throws Exception {
        GlThread.run(() -> {
            AssetManager assetManager = GlThread.loadedAssets();
            Stage stage = new Stage(new ScreenViewport());
            List<Team> joined = new ArrayList<>();
            // Only joinTeam does anything here: it records the requested team, so the test can see
            // which team each button asked for.
            MovementApplier requests = new MovementApplier() {
                public void changeTeam(Function1 a, Function1 b, Function0 c) { }
                public void joinTeam(Team team, Function1 a, Function1 b, Function0 c) { joined.add(team); }
                public void nextSession(Function1 a, Function1 b) { }
            };
            // One shared callback fills every Function1 slot; a Kotlin Function1 must return a
            // value, so it ignores its argument and gives Unit.INSTANCE.
            Function1 none = v -> Unit.INSTANCE;
            GameScreen ui = new GameScreen(new ControlModeSwitcher(stage, null, null),
                    new InfoViewModel(0f, true, 0, -1, 0, 0, 63, null), new Recoil(), new CountdownTimer(),
                    new EntityRegistry(new CameraFocus(new OrthographicCamera())), assetManager, false,
                    GlThread.scoreboard(), new DebugPrefs(), new ScreenToStageMapper(stage, new OrthographicCamera()),
                    new ScoreVisibilityController(), requests, new MessageRelay(), none, none, none, none, none,
                    () -> Unit.INSTANCE, none);
            stage.addActor(ui);
            ui.setState(GameScreen.ScreenState.ChooseTeam);
            // One act and one draw run before the search, so the screen has built and laid out the
            // choose-team actors that are found and tapped below.
            stage.act(0.016f);
            stage.draw();

            List<TeamButton> buttons = GlThread.find(ui, TeamButton.class);
            assertEquals(2, buttons.size());
            // Buttons are tapped in whatever order find returns them; the check below asks only
            // that both teams were requested, not in which order.
            for (TeamButton button : buttons) GlThread.tap(stage, button);
            assertTrue(joined.contains(Team.Red) && joined.contains(Team.Blue), joined.toString());

            GlThread.tap(stage, "Режим наблюдателя");
            assertEquals(GameScreen.ScreenState.Observe, ui.getState());
            stage.dispose();
        });
    }
}
