/*
 * One-argument Kotlin function given to MenuScreen; it switches the overlay back to the play panel
 * and ignores the argument's content.
 */
package app.menu;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MoveCallback extends Lambda implements Function1 {
    final GameHud gameHud;

    MoveCallback(GameHud gameHud) {
        super(1);
        this.gameHud = gameHud;
    }

    public final void navigate(Unit it) {
        // A value that is not Unit fails the cast in invoke, and a null fails this check.
        Intrinsics.checkNotNullParameter(it, "it");
        GameHud.navigateTo(this.gameHud, GameHud.ScreenState.Play);
    }

    @Override
    public Object invoke(Object value) {
        this.navigate((Unit)value);
        return Unit.INSTANCE;
    }
}
