/*
 * Holds the current input state, which controllers write piece by piece and snapshot packs into a
 * PlayerInput for a given tick. The getters return live vectors that callers mutate in place.
 * snapshot copies them, so later input cannot change an input that was already taken.
 */
package game.control;

import client.input.PlayerInput;

import com.badlogic.gdx.math.Vector2;

public final class TouchState {

    private final Vector2 movement = new Vector2();

    private final Vector2 aim = new Vector2();

    private final Vector2 grenadeAim = new Vector2();

    private boolean disabled;

    private boolean rollPressed;

    private boolean shootPressed;

    /**
     * -1 until a weapon box is requested.
     */
    private int takeWeaponBoxId = -1;

    private boolean throwGrenadePressed;

    public final Vector2 getMovement() {
        return this.movement;
    }

    public final Vector2 getAim() {
        return this.aim;
    }

    public final Vector2 getGrenadeAim() {
        return this.grenadeAim;
    }

    /**
     * The comparison is strict, so equal lengths pick grenadeAim: aim length 3 against grenadeAim
     * length 3 returns grenadeAim. The result is the stored vector itself, not a copy.
     */
    public final Vector2 getLongest() {
        return this.aim.len() > this.grenadeAim.len() ? this.aim : this.grenadeAim;
    }

    public final boolean isEnabled() {
        return !this.disabled;
    }

    public final boolean isThrowGrenadePressed() {
        return this.throwGrenadePressed;
    }

    /**
     * setDisabled and setEnabled write the same flag with opposite meanings.
     */
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public final void setEnabled(boolean enabled) {
        this.disabled = !enabled;
    }

    public final void setRollPressed(boolean rollPressed) {
        this.rollPressed = rollPressed;
    }

    public final void setShootPressed(boolean shootPressed) {
        this.shootPressed = shootPressed;
    }

    public final void setTakeWeaponBoxId(int id) {
        this.takeWeaponBoxId = id;
    }

    public final void setThrowGrenadePressed(boolean throwGrenadePressed) {
        this.throwGrenadePressed = throwGrenadePressed;
    }

    public final PlayerInput snapshot(int tick) {
        // Wall-clock milliseconds, recorded separately from the tick number.
        long ts = System.currentTimeMillis();
        boolean shootPressed = this.shootPressed;
        boolean rollPressed = this.rollPressed;
        int takeWeaponBoxId = this.takeWeaponBoxId;
        Vector2 dir = getLongest().cpy();
        Vector2 point = this.movement.cpy();
        return new PlayerInput(ts, tick, point, dir, shootPressed, takeWeaponBoxId, this.throwGrenadePressed, rollPressed);
    }
}
