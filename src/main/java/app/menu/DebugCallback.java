/*
 * Zero-argument Kotlin function that returns the overlay to the play panel; GameHud hands it to
 * DebugMenu.
 */
package app.menu;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DebugCallback extends Lambda implements Function0 {
    final GameHud gameHud;

    DebugCallback(GameHud gameHud) {
        super(0);
        this.gameHud = gameHud;
    }

    public final void navigate() {
        GameHud.navigateTo(this.gameHud, GameHud.ScreenState.Play);
    }

    @Override
    public Object invoke() {
        this.navigate();
        // Kotlin callers expect Unit from invoke, not null.
        return Unit.INSTANCE;
    }
}
