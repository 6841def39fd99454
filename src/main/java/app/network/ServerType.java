package app.network;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ServerType {
    LOCALHOST,
    LOCAL,
    DEDICATED;

    /**
     * Built once from values(), which lists the constants in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
