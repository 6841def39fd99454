/*
 * Zero-argument Kotlin function handed to HudScreen; invoking it hides the current panel and shows
 * the pause menu.
 */
package app.menu;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class PauseCallback extends Lambda implements Function0 {
    final GameHud gameHud;

    PauseCallback(GameHud gameHud) {
        super(0);
        this.gameHud = gameHud;
    }

    public final void navigate() {
        GameHud.navigateTo(this.gameHud, GameHud.ScreenState.Pause);
    }

    @Override
    public Object invoke() {
        this.navigate();
        // Kotlin callers expect Unit, not null.
        return Unit.INSTANCE;
    }
}
