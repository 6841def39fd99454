/*
 * Records that a player took a health package, as two ids compared by value.
 */
package events;

public final class HealthPackageTaken {
    private final int healthPackageId;
    private final int playerId;

    /**
     * Arguments run player first and package second, the reverse of the field declaration order.
     */
    public HealthPackageTaken(int playerId, int healthPackageId) {
        this.playerId = playerId;
        this.healthPackageId = healthPackageId;
    }

    public final int getHealthPackageId() {
        return this.healthPackageId;
    }

    public final int getPlayerId() {
        return this.playerId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HealthPackageTaken)) {
            return false;
        }
        HealthPackageTaken healthPackageTaken = (HealthPackageTaken) other;
        if (this.playerId != healthPackageTaken.playerId || this.healthPackageId != healthPackageTaken.healthPackageId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines playerId times 31 with healthPackageId, so (2, 5) hashes to 67; distinct pairs
        // such as (0, 31) and (1, 0) share the hash 31.
        return (this.playerId * 31) + this.healthPackageId;
    }

    @Override
    public String toString() {
        return "HealthPackageTaken(playerId=" + this.playerId + ", healthPackageId=" + this.healthPackageId + ")";
    }
}
