/*
 * Holds a player's index and name in atomic holders, so different threads can set them without a
 * lock. reset returns them to -1 and "Player".
 */
package app.network2;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class PlayerState {
    private final int defaultIndex = -1;
    private final AtomicInteger playerIndex = new AtomicInteger(defaultIndex);
    private final AtomicReference playerName = new AtomicReference<>("Player");

    /** Restores the index and name to their defaults. */
    public final void reset() {
        playerIndex.set(defaultIndex);
        playerName.set("Player");
    }

    public final void setPlayerIndex(int index) {
        // Any int is stored as given, including the -1 default.
        playerIndex.set(index);
    }
}
