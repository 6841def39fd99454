package app.physics2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Two teams; opposite() maps Red to Blue and anything else to Red.
 */
public enum Team {
    Red,
    Blue;

    private static final EnumEntries ALL_TEAMS = EnumEntriesKt.enumEntries(values());

    public final Team opposite() {
        return this == Red ? Blue : Red;
    }
}
