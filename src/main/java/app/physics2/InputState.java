/*
 * Mutable snapshot of one player's input: move and view vectors, shooting, grenade and rolling
 * flags, and a selected slot. The vector references are fixed at construction, while the flags and
 * slot can be changed through setters. The mask constructor supplies defaults: zero movement, a
 * view along unit X, no actions, and slot -1.
 */
package app.physics2;

import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InputState {
    /**
     * Only the reference is final. Vector2 is mutable, so its components can still change in
     * place.
     */
    private final Vector2 moveDirection;
    private final Vector2 viewDirection;
    private boolean shooting;
    private int selectedSlot;
    private boolean throwingGrenade;
    private boolean rolling;

    public InputState(Vector2 moveDirection, Vector2 viewDirection, boolean shooting, int selectedSlot, boolean throwingGrenade, boolean rolling) {
        // Both vectors must be non-null; a null argument raises an exception before any field is
        // set.
        Intrinsics.checkNotNullParameter(moveDirection, "moveDirection");
        Intrinsics.checkNotNullParameter(viewDirection, "viewDirection");
        this.moveDirection = moveDirection;
        this.viewDirection = viewDirection;
        this.shooting = shooting;
        this.selectedSlot = selectedSlot;
        this.throwingGrenade = throwingGrenade;
        this.rolling = rolling;
    }

    public final Vector2 getMoveDirection() {
        return this.moveDirection;
    }

    public final Vector2 getViewDirection() {
        return this.viewDirection;
    }

    public final boolean isRolling() {
        return this.rolling;
    }

    public final boolean isShooting() {
        return this.shooting;
    }

    public final boolean isThrowingGrenade() {
        return this.throwingGrenade;
    }

    public final void setRolling(boolean rolling) {
        this.rolling = rolling;
    }

    public final void setShooting(boolean shooting) {
        this.shooting = shooting;
    }

    public final void setSelectedSlot(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }

    public final void setThrowingGrenade(boolean throwingGrenade) {
        this.throwingGrenade = throwingGrenade;
    }

    /**
     * Default-argument form; each set bit in mask replaces one argument: 1 a zero move vector, 2 a
     * new vector built from unit X, 4, 16 and 32 false, 8 a slot of -1.
     */
    public InputState(Vector2 moveDirection, Vector2 viewDirection, boolean shooting, int selectedSlot, boolean throwingGrenade, boolean rolling, int mask, DefaultConstructorMarker marker) {
        // The view default is a new copy of the shared unit X vector, so later changes to this
        // state's view cannot alter Vectors.getUnitX(). For example, mask 3 gives a fresh (0,0)
        // move and a fresh (1,0) view.
        this((mask & 1) != 0 ? new Vector2() : moveDirection, (mask & 2) != 0 ? new Vector2(Vectors.INSTANCE.getUnitX()) : viewDirection, (mask & 4) != 0 ? false : shooting, (mask & 8) != 0 ? -1 : selectedSlot, (mask & 16) != 0 ? false : throwingGrenade, (mask & 32) != 0 ? false : rolling);
    }
}
