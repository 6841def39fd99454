/*
 * Click listener that calls a no-argument callback on each click of the actor it was built with.
 * The confirm dialog attaches it to its negative button.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import kotlin.jvm.functions.Function0;

final class NegativeClickListener extends ClickListener {
    final Actor actor;
    final Function0 onNegative;

    NegativeClickListener(Actor actor, Function0 onNegative) {
        this.actor = actor;
        this.onNegative = onNegative;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        TextButton button = (TextButton) this.actor;
        this.onNegative.invoke();
    }
}
