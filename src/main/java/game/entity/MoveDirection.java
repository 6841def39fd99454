/*
 * Lists the five movement states; PlayerAnimationFactory keys legs animations by their ordinal, so
 * constant order matters.
 */
package game.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MoveDirection {
    Idle,
    Forward,
    Left,
    Backward,
    Right;

    private static final EnumEntries<MoveDirection> entries;

    static {
        MoveDirection[] directions = values();
        entries = EnumEntriesKt.enumEntries(directions);
    }
}
