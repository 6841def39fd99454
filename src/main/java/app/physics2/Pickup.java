package app.physics2;

import projection.PositionProjector;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Pickup {
    private final int amount;
    private final PositionProjector item;

    public Pickup(int i, PositionProjector positionProjector) {
        this.amount = i;
        this.item = positionProjector;
    }

    public final int getAmount() {
        return this.amount;
    }

    /**
     * Default-argument form: bit 2 in i2 sets item to null; amount has no default and is always
     * passed.
     */
    public Pickup(int i, PositionProjector positionProjector, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, (i2 & 2) != 0 ? null : positionProjector);
    }
}
