package app.physics2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GridCell {
    private final int row;
    private final int column;

    public GridCell(int i, int i2) {
        this.row = i;
        this.column = i2;
    }

    /**
     * Bits 1 and 2 in i3 set row and column to -1 each.
     */
    public GridCell(int i, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this((i3 & 1) != 0 ? -1 : i, (i3 & 2) != 0 ? -1 : i2);
    }
}
