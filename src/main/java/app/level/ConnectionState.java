package app.level;

import m1.a_2;
import m1.b_2;

/**
 * Disconnected is the only constant; companion wraps values() at class initialization.
 */
public enum ConnectionState {
    Disconnected;

    /**
     * Entries of enum ConnectionState
     */
    private static final a_2 companion = b_2.a(values());

}
