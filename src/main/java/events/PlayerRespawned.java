/*
 * Records a player's respawn as the player id and a position vector, with equality over both.
 */
package events;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerRespawned {
    private final int playerId;
    private final Vector2 position;

    /**
     * Position must be non-null; the caller's Vector2 is stored as is, so later changes to it show
     * through getPosition and alter equals and hashCode.
     */
    public PlayerRespawned(int playerId, Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
        this.playerId = playerId;
        this.position = position;
    }

    public final int getPlayerId() {
        return this.playerId;
    }

    public final Vector2 getPosition() {
        return this.position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerRespawned)) {
            return false;
        }
        PlayerRespawned playerRespawned = (PlayerRespawned) other;
        if (this.playerId != playerRespawned.playerId || !Intrinsics.areEqual(this.position, playerRespawned.position)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes playerId times 31 with the position's hash; the int arithmetic wraps on overflow
        // instead of failing.
        return (this.playerId * 31) + this.position.hashCode();
    }

    @Override
    public String toString() {
        return "PlayerRespawned(playerId=" + this.playerId + ", position=" + this.position + ")";
    }
}
