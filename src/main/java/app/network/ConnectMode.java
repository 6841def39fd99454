package app.network;

import m1.a_2;

import m1.b_2;

public enum ConnectMode {
    UsingMasterServer,
    DirectToRoom;

    /**
     * Built once from values(), which lists the constants in declaration order.
     */
    private static final a_2 entries = b_2.a(values());
}
