/*
 * Holds the legs clips keyed by MoveDirection ordinal, with the current clip's key and its
 * playback time, which PlayerSpriteUpdater sets on each update.
 */
package game.entity;

import animation.FrameAnimation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerLegsAnimator {
    private float stateTime;
    private final Map<Integer, FrameAnimation> states;
    /**
     * Both this and stateTime start at 0; getCurrentClip returns null if the map has no entry for
     * the current key.
     */
    private int currentState;

    public PlayerLegsAnimator(Map<Integer, FrameAnimation> states) {
        Intrinsics.checkNotNullParameter(states, "states");
        this.states = states;
    }

    public final FrameAnimation getCurrentClip() {
        return this.states.get(Integer.valueOf(this.currentState));
    }

    public final float getStateTime() {
        return this.stateTime;
    }

    public final int getCurrentState() {
        return this.currentState;
    }

    /**
     * Frame at time 0 of the Idle clip; throws NullPointerException when no Idle clip is mapped.
     */
    public final TextureRegion getIdleFrame() {
        FrameAnimation idleAnimation = this.states.get(Integer.valueOf(MoveDirection.Idle.ordinal()));
        Intrinsics.checkNotNull(idleAnimation);
        return idleAnimation.getKeyFrame(0.0f);
    }

    public final void setCurrentState(int state) {
        this.currentState = state;
    }

    public final void setStateTime(float stateTime) {
        this.stateTime = stateTime;
    }
}
