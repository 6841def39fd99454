/*
 * Click listener that calls a one-argument callback, always passing null, on each click of the
 * actor it was built with. The confirm dialog attaches it to its positive button.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import kotlin.jvm.functions.Function1;

final class PositiveClickListener extends ClickListener {
    final Actor actor;
    final Function1 onPositive;

    PositiveClickListener(Actor actor, Function1 onPositive) {
        this.actor = actor;
        this.onPositive = onPositive;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        TextButton button = (TextButton) this.actor;
        this.onPositive.invoke(null);
    }
}
