package app.physics2;

import game.entity.ScreenToStageMapper;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Pickup {
    private final int playerId;
    private final ScreenToStageMapper item;

    public Pickup(int playerId, ScreenToStageMapper positionProjector) {
        this.playerId = playerId;
        this.item = positionProjector;
    }

    public final int getPlayerId() {
        return this.playerId;
    }

    /**
     * Default-argument form: bit 2 in mask sets item to null; playerId has no default and is always
     * passed.
     */
    public Pickup(int playerId, ScreenToStageMapper positionProjector, int mask, DefaultConstructorMarker marker) {
        this(playerId, (mask & 2) != 0 ? null : positionProjector);
    }
}
