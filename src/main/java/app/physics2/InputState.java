package app.physics2;

import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InputState {
    private final Vector2 moveDirection;
    private final Vector2 viewDirection;
    private boolean crouching;
    private int selectedSlot;
    private boolean jumping;
    private boolean firing;

    /**
     * Both direction vectors must be non-null; they are stored as passed, so later changes by the
     * caller show through here.
     */
    public InputState(Vector2 vector2, Vector2 vector22, boolean z, int i, boolean z2, boolean z3) {
        Intrinsics.checkNotNullParameter(vector2, "moveDirection");
        Intrinsics.checkNotNullParameter(vector22, "viewDirection");
        this.moveDirection = vector2;
        this.viewDirection = vector22;
        this.crouching = z;
        this.selectedSlot = i;
        this.jumping = z2;
        this.firing = z3;
    }

    public final Vector2 getMoveDirection() {
        return this.moveDirection;
    }

    public final Vector2 getViewDirection() {
        return this.viewDirection;
    }

    public final boolean isFiring() {
        return this.firing;
    }

    public final boolean isCrouching() {
        return this.crouching;
    }

    public final boolean isJumping() {
        return this.jumping;
    }

    public final void setFiring(boolean z) {
        this.firing = z;
    }

    public final void setCrouching(boolean z) {
        this.crouching = z;
    }

    public final void setSelectedSlot(int i) {
        this.selectedSlot = i;
    }

    public final void setJumping(boolean z) {
        this.jumping = z;
    }

    /**
     * Default-argument form; each set bit in i2 replaces one argument: 1 a zero move vector, 2 a
     * new vector built from unit X, 4, 16 and 32 false, 8 a slot of -1.
     */
    public InputState(Vector2 vector2, Vector2 vector22, boolean z, int i, boolean z2, boolean z3, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? new Vector2() : vector2, (i2 & 2) != 0 ? new Vector2(Vectors.INSTANCE.getUnitX()) : vector22, (i2 & 4) != 0 ? false : z, (i2 & 8) != 0 ? -1 : i, (i2 & 16) != 0 ? false : z2, (i2 & 32) != 0 ? false : z3);
    }
}
