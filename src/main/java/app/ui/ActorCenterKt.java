package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActorCenterKt {
    /**
     * Bits of i pick defaults: 1 uses the stage width, 2 the stage height, and 4 turns rounding
     * on. The actor needs a stage when bit 1 or 2 is set.
     */
    public static void centerActorDefault(Actor $this$centerActor, float parentWidth, float parentHeight, boolean roundPos, int i, Object o) {
        if ((i & 1) != 0) {
            parentWidth = $this$centerActor.getStage().getWidth();
        }
        if ((i & 2) != 0) {
            parentHeight = $this$centerActor.getStage().getHeight();
        }
        if ((i & 4) != 0) {
            roundPos = true;
        }
        centerActor($this$centerActor, parentWidth, parentHeight, roundPos);
    }

    public static final void centerActor(Actor $this$centerActor, float parentWidth, float parentHeight, boolean roundPos) {
        Intrinsics.checkNotNullParameter($this$centerActor, "<this>");
        // For example, a parent of 800 and an actor of 101 give x = 349.5.
        float x = (parentWidth - $this$centerActor.getWidth()) / 2f;
        float y = (parentHeight - $this$centerActor.getHeight()) / 2f;

        if (roundPos) {
            // The int casts truncate toward zero, so 349.5 becomes 349 and -0.5 becomes 0.
            setActorPosition($this$centerActor,
                    (int) x,
                    (int) y);
        } else {
            $this$centerActor.setPosition(x, y);
        }
    }

    public static final void setActorPosition(Actor $this$setActorPosition, int x, int y) {
        Intrinsics.checkNotNullParameter($this$setActorPosition, "<this>");
        $this$setActorPosition.setPosition(x, y);
    }

}
