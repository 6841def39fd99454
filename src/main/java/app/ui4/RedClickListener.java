/*
 * Relays a click on the red team button to a no-argument callback. TeamSelectTable stores this
 * listener so that the next setter call can detach it.
 */
package app.ui4;

import kotlin.jvm.functions.Function0;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class RedClickListener extends ClickListener {

    final Actor actor;

    final Function0 onClick;

    public RedClickListener(Actor actor, Function0 onClick) {
        this.actor = actor;
        this.onClick = onClick;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
      // This cast throws ClassCastException before onClick runs if the actor is not a TeamButton.
      TeamButton it = (TeamButton)this.actor;
      this.onClick.invoke();
   }
}
