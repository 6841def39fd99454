/*
 * Centers a scene2d actor inside a parent of the given size, and can truncate the position to
 * whole units.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActorCenterKt {
    /**
     * Bits of mask pick defaults: 1 uses the stage width, 2 the stage height, and 4 turns rounding
     * on. The actor needs a stage when bit 1 or 2 is set.
     */
    public static void centerActorDefault(Actor actor, float parentWidth, float parentHeight, boolean roundPos, int mask, Object marker) {
        if ((mask & 1) != 0) {
            parentWidth = actor.getStage().getWidth();
        }
        if ((mask & 2) != 0) {
            parentHeight = actor.getStage().getHeight();
        }
        if ((mask & 4) != 0) {
            roundPos = true;
        }
        centerActor(actor, parentWidth, parentHeight, roundPos);
    }

    public static final void centerActor(Actor actor, float parentWidth, float parentHeight, boolean roundPos) {
        Intrinsics.checkNotNullParameter(actor, "<this>");
        // For a 100x40 actor in an 800x600 parent, x = (800 - 100) / 2 = 350 and y = (600 - 40) /
        // 2 = 280. A parent smaller than the actor gives negative coordinates.
        float x = (parentWidth - actor.getWidth()) / 2f;
        float y = (parentHeight - actor.getHeight()) / 2f;

        if (roundPos) {
            // The int cast truncates toward zero, so 350.5 becomes 350 and -2.5 becomes -2.
            setActorPosition(actor,
                    (int) x,
                    (int) y);
        } else {
            actor.setPosition(x, y);
        }
    }

    public static final void setActorPosition(Actor actor, int x, int y) {
        Intrinsics.checkNotNullParameter(actor, "<this>");
        actor.setPosition(x, y);
    }

}
