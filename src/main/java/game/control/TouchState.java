package game.control;

import client.input.PlayerInput;

import o0.o_2;

/**
 * Shared input buffer, written by controllers and read once per tick through snapshot.
 */
public final class TouchState {

    private final o_2 touchStart = new o_2();

    private final o_2 first = new o_2();

    private final o_2 second = new o_2();

    private boolean disabled;

    private boolean locked;

    private boolean boosting;

    /**
     * -1 until a pointer id is set.
     */
    private int pointerId = -1;

    private boolean active;

    public final o_2 getTouchStart() {
        return this.touchStart;
    }

    public final o_2 getFirst() {
        return this.first;
    }

    public final o_2 getSecond() {
        return this.second;
    }

    /**
     * On equal values the second vector wins.
     */
    public final o_2 getLongest() {
        return this.first.n() > this.second.n() ? this.first : this.second;
    }

    public final boolean isEnabled() {
        return !this.disabled;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * setDisabled and setEnabled write the same flag with opposite meaning.
     */
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public final void setEnabled(boolean enabled) {
        this.disabled = !enabled;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setBoosting(boolean boosting) {
        this.boosting = boosting;
    }

    public final void setPointerId(int id) {
        this.pointerId = id;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The disabled flag is not part of the snapshot. The timestamp comes from the wall clock, not
     * from tick.
     */
    public final PlayerInput snapshot(int tick) {
        long ts = System.currentTimeMillis();
        boolean boosting = this.boosting;
        boolean locked = this.locked;
        int pointer = this.pointerId;
        o_2 dir = getLongest().e();
        o_2 point = this.touchStart.e();
        return new PlayerInput(ts, tick, point, dir, boosting, pointer, this.active, locked);
    }
}
