/*
 * Zero-argument callback given to ControlsOverlay. Invoking it calls GameHud.applyVisibility with
 * false, which hides the score overlay and shows the grenade pad, shoot stick and kill feed again;
 * it then returns Unit.
 */
package game.hud;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HideDeathScreenAction extends Lambda implements Function0 {
    final GameHud gameHud;

    HideDeathScreenAction(GameHud gameHud) {
        super(0);
        this.gameHud = gameHud;
    }

    public final void runAction() {
        GameHud.applyVisibility(this.gameHud, false);
    }

    @Override
    public Object invoke() {
        runAction();
        return Unit.INSTANCE;
    }
}
