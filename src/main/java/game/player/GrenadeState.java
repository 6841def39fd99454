/*
 * Holds a player's grenade count, which starts at three, and a grenade cooldown that starts at
 * zero ticks; both are plain mutable fields that callers read and overwrite directly.
 */
package game.player;

public final class GrenadeState {

    //czas do odnowienia granatow
    private int cooldownTicksLeft;

    private int grenadesLeft = 3;

    public final int getCooldownTicksLeft() {
        return cooldownTicksLeft;
    }

    public final int getGrenadesLeft() {
        return grenadesLeft;
    }

    public final void setCooldownTicksLeft(int cooldownTicksLeft) {
        this.cooldownTicksLeft = cooldownTicksLeft;
    }

    public final void setGrenadesLeft(int grenadesLeft) {
        this.grenadesLeft = grenadesLeft;
    }

    public String toString() {
        // Reports only the cooldown, not the grenade count.
        return "GrenadeState(cooldownTicksLeft=" + this.cooldownTicksLeft + ")";
    }
}
