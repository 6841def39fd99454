/*
 * Records that a player dropped a weapon, as a pair of ids compared by value.
 */
package events;

public final class WeaponDropped {
    private final int playerId;
    private final int weaponId;

    public WeaponDropped(int playerId, int weaponId) {
        this.playerId = playerId;
        this.weaponId = weaponId;
    }

    public final int getWeaponId() {
        return this.weaponId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeaponDropped)) {
            return false;
        }
        WeaponDropped weaponDropped = (WeaponDropped) other;
        // playerId takes part in equality even though only weaponId has a getter, so the same
        // weapon dropped by two players gives unequal events.
        if (this.playerId != weaponDropped.playerId || this.weaponId != weaponDropped.weaponId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example playerId 1 and weaponId 3 hash to 34.
        return (this.playerId * 31) + this.weaponId;
    }

    @Override
    public String toString() {
        return "WeaponDropped(playerId=" + this.playerId + ", weaponId=" + this.weaponId + ")";
    }
}
