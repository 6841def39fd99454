package app.physics2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GridCell {
    private final int row;
    private final int column;

    public GridCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * Bits 1 and 2 in mask set row and column to -1 each.
     */
    public GridCell(int row, int column, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : row, (mask & 2) != 0 ? -1 : column);
    }
}
