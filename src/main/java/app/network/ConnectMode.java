/*
 * Declares two connection modes, with a private entries list built once from values().
 */
package app.network;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ConnectMode {
    UsingMasterServer,
    DirectToRoom;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
