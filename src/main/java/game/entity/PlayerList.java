/*
 * Holder of a mutable list, handed out as is by getPlayers.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

public final class PlayerList {
    private final List players = new ArrayList();

    public final List getPlayers() {
        return this.players;
    }
}
