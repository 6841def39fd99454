package game.hud;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback handed to ControlsOverlay. Invoking it shows the score overlay and hides the controls.
 */
final class ShowDeathScreenAction extends Lambda implements Function0 {
    final GameHud gameHud;

    ShowDeathScreenAction(GameHud gameHud) {
        super(0);
        this.gameHud = gameHud;
    }

    public final void runAction() {
        GameHud.applyVisibility(this.gameHud, true);
    }

    @Override
    public Object invoke() {
        runAction();
        return Unit.INSTANCE;
    }
}
