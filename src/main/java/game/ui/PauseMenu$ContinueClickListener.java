/*
 * Click listener that runs the pause menu's continue callback when its button is clicked.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PauseMenu$ContinueClickListener extends ClickListener {
    final Actor continueButton;
    final Function0 onContinue;

    public PauseMenu$ContinueClickListener(Actor continueButton, Function0 onContinue) {
        this.continueButton = continueButton;
        this.onContinue = onContinue;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A null event throws here, so the callback runs only for a real event.
        Intrinsics.checkNotNullParameter(event, "event");
        this.onContinue.invoke();
    }
}
