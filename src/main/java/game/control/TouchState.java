package game.control;

import client.input.PlayerInput;

import com.badlogic.gdx.math.Vector2;

/**
 * Shared input buffer, written by controllers and read once per tick through snapshot.
 */
public final class TouchState {

    private final Vector2 touchStart = new Vector2();

    private final Vector2 first = new Vector2();

    private final Vector2 second = new Vector2();

    private boolean disabled;

    private boolean locked;

    private boolean boosting;

    /**
     * -1 until a pointer id is set.
     */
    private int pointerId = -1;

    private boolean active;

    public final Vector2 getTouchStart() {
        return this.touchStart;
    }

    public final Vector2 getFirst() {
        return this.first;
    }

    public final Vector2 getSecond() {
        return this.second;
    }

    /**
     * On equal values the second vector wins.
     */
    public final Vector2 getLongest() {
        return this.first.len() > this.second.len() ? this.first : this.second;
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
        Vector2 dir = getLongest().cpy();
        Vector2 point = this.touchStart.cpy();
        return new PlayerInput(ts, tick, point, dir, boosting, pointer, this.active, locked);
    }
}
