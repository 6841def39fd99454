package app.level;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Disconnected is the only constant; entries wraps values() at class initialization.
 */
public enum ConnectionState {
    Disconnected;

    /**
     * Entries of enum ConnectionState
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
