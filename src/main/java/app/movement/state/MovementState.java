/*
 * A single counter of roll frames: any positive value means rolling, and clear or a zero ends it.
 * Negative values also count as not rolling.
 */
package app.movement.state;

/**
 * Per-player movement state: the frames left of a roll (20 at its start, counted down by
 * PlayerMovement).
 */
public final class MovementState {

    private int rollFrames;

    public final int getRollFrames() {
        return this.rollFrames;
    }

    public final void setRollFrames(int rollFrames) {
        this.rollFrames = rollFrames;
    }

    public final boolean isRolling() {
        return this.rollFrames > 0;
    }

    public final void clear() {
        this.rollFrames = 0;
    }
}
