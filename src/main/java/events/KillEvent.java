/*
 * Immutable record of one kill by ids; the fields are set once in the constructor, and toString
 * lists all three.
 */
package events;

/**
 * One kill: who killed whom, and with which weapon. A self-kill has killerId == victimId.
 */
public final class KillEvent {
    private final int killerId;
    private final int victimId;
    private final int weaponId;

    public KillEvent(int killerId, int victimId, int weaponId) {
        this.killerId = killerId;
        this.victimId = victimId;
        this.weaponId = weaponId;
    }

    public final int getKillerId() {
        return this.killerId;
    }

    public final int getVictimId() {
        return this.victimId;
    }

    public final int getWeaponId() {
        return this.weaponId;
    }

    @Override
    public String toString() {
        // Ids 3, 7 and 2 print as KillEvent(killerId=3, victimId=7, weaponId=2).
        return "KillEvent(killerId=" + this.killerId + ", victimId=" + this.victimId + ", weaponId=" + this.weaponId + ")";
    }
}
