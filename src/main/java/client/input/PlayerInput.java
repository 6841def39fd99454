/*
 * Holds one immutable client input frame: movement and view vectors, shoot, grenade and roll
 * buttons, and a weapon box id, stamped with client time and tick. Game code reads it through
 * getters, and isShooting combines the shoot button with the aim vector.
 */
package client.input;

import com.badlogic.gdx.math.Vector2;

public final class PlayerInput {
    private final long clientTime;
    private final int clientTick;
    private final Vector2 movementInput;
    private final Vector2 viewInput;
    private final boolean isShootPressed;
    private final int takeWeaponBoxId;
    private final boolean isThrowGrenadePressed;
    private final boolean isRollPressed;

    /**
     * This is the one non-final field; the constructor sets it to -1, and toString is the only
     * place it is read.
     */
    private long receivedTimeStamp;

    public PlayerInput(
            long clientTime,
            int clientTick,
            Vector2 movementInput,
            Vector2 viewInput,
            boolean isShootPressed,
            int takeWeaponBoxId,
            boolean isThrowGrenadePressed,
            boolean isRollPressed
    ) {
        this.clientTime = clientTime;
        this.clientTick = clientTick;
        // The vectors are stored by reference, not copied, so later changes to the caller's
        // Vector2 objects show through the getters.
        this.movementInput = movementInput;
        this.viewInput = viewInput;
        this.isShootPressed = isShootPressed;
        this.takeWeaponBoxId = takeWeaponBoxId;
        this.isThrowGrenadePressed = isThrowGrenadePressed;
        this.isRollPressed = isRollPressed;
        this.receivedTimeStamp = -1;
    }

    public Vector2 getMovementInput() {
        return this.movementInput;
    }

    public int getTakeWeaponBoxId() {
        return this.takeWeaponBoxId;
    }

    public Vector2 getViewInput() {
        return this.viewInput;
    }

    public boolean isRollPressed() {
        return this.isRollPressed;
    }

    public boolean isShooting() {
        // Shooting needs both the button and a non-zero aim: with shoot pressed, view (0,0) gives
        // len 0 and false, while (0.3,0.4) gives len 0.5 and true.
        return isShootPressed && viewInput.len() > 0;
    }

    public boolean isThrowGrenadePressed() {
        return isThrowGrenadePressed;
    }

    @Override
    public String toString() {
        return "Input(clientTime=" + clientTime +
               ", clientTick=" + clientTick +
               ", movementInput=" + movementInput +
               ", viewInput=" + viewInput +
               ", isShootPressed=" + isShootPressed +
               ", takeWeaponBoxId=" + takeWeaponBoxId +
               ", isThrowGrenadePressed=" + isThrowGrenadePressed +
               ", isRollPressed=" + isRollPressed +
               ", receivedTimeStamp=" + receivedTimeStamp + ")";
    }
}
