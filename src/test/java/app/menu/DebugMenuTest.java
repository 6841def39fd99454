package app.menu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.jupiter.api.Test;

import app.client.CountdownTimer;
import app.client.MessageRelay;
import app.hud.GlThread;
import app.movement.MovementApplier;
import app.physics2.MessageSink;
import app.physics2.Team;
import game.animation.Recoil;
import game.control.ScoreVisibilityController;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.hud.GameHud.InfoViewModel;
import game.theme.Scoreboard;
import game.ui.CloseButton;
import game.ui.DebugButton;
import game.ui.DebugMenu;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.fenrelix.client.DebugPrefs;

/** The HUD's debug button opens the debug menu; a toggle is saved on close and read on the next start. */
class DebugMenuTest {

    static <T extends Actor> T first(Actor actor, Class<T> type) {
        if (type.isInstance(actor) && actor.isVisible()) return type.cast(actor);
        if (actor instanceof Group && actor.isVisible()) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = first(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    void debugToggleIsSavedAndKept() throws Exception {
        GlThread.run(() -> {
            DebugPrefs before = new DebugPrefs();
            boolean wasOn = before.getSettings().getShowHits();
            before.getSettings().setShowHits(false);
            before.saveSettings();

            AssetManager assetManager = GlThread.loadedAssets();
            Stage stage = new Stage(new ScreenViewport());
            MovementApplier requests = new MovementApplier() {
                public void processInput(Function1 a, Function1 b, Function0 c) { }
                public void applyInput(Team team, Function1 a, Function1 b, Function0 c) { }
                public void updateLook(Function1 a, Function1 b) { }
            };
            Function1 none = v -> Unit.INSTANCE;
            GameHud hud = new GameHud(assetManager, new CountdownTimer(), new Scoreboard(new MessageSink() {
                        public void logInfo(String s) { }
                        public void logWarning(String s) { }
                    }), false, new Recoil(), new EntityRegistry(new CameraFocus(new OrthographicCamera())),
                    new InfoViewModel(0f, true, 0, -1, 0, 0, 63, null), new DebugPrefs(), new ScoreVisibilityController(),
                    new ScreenToStageMapper(stage, new OrthographicCamera()), new MessageRelay(), requests,
                    none, none, none, none, none, () -> Unit.INSTANCE);
            stage.addActor(hud);

            assertTrue(first(hud, DebugMenu.class) == null);
            GlThread.tap(stage, first(hud, DebugButton.class));
            DebugMenu menu = first(hud, DebugMenu.class);
            assertTrue(menu != null);
            GlThread.tap(stage, "Попадания");
            GlThread.tap(stage, first(menu, CloseButton.class));
            assertFalse(menu.isVisible());

            DebugPrefs next = new DebugPrefs();
            assertTrue(next.getSettings().getShowHits());
            next.getSettings().setShowHits(wasOn);
            next.saveSettings();
            stage.dispose();
        });
    }
}
