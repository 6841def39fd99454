package app.physics2;

import game.entity.ScreenToStageMapper;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Pickup {
    private final int amount;
    private final ScreenToStageMapper item;

    public Pickup(int i, ScreenToStageMapper positionProjector) {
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
    public Pickup(int i, ScreenToStageMapper positionProjector, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, (i2 & 2) != 0 ? null : positionProjector);
    }
}
