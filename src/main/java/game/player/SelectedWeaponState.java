/*
 * Mutable state of the weapon a player holds: the weapon id, its bullets, a firing cooldown and a
 * shot id. Weapon 1 is the starting choice and can fire with no bullets. copy gives an independent
 * snapshot of all four fields.
 */
package game.player;

public final class SelectedWeaponState {

    private int bulletsCount;
    private int cooldownTicksLeft;
    private int shootId;
    private int weaponId = 1;

    public final SelectedWeaponState copy() {
        // The new instance starts at its defaults and then receives every field, so later changes
        // to either object do not affect the other.
        SelectedWeaponState selectedWeaponState = new SelectedWeaponState();
        selectedWeaponState.shootId = this.shootId;
        selectedWeaponState.weaponId = this.weaponId;
        selectedWeaponState.bulletsCount = this.bulletsCount;
        selectedWeaponState.cooldownTicksLeft = this.cooldownTicksLeft;
        return selectedWeaponState;
    }

    public final int getBulletsCount() {
        return this.bulletsCount;
    }

    public final int getCooldownTicksLeft() {
        return this.cooldownTicksLeft;
    }

    public final boolean canShoot() {
        // Weapon 1 skips the ammo check: weaponId 1 with 0 bullets gives true, while weaponId 2
        // with 0 bullets gives false. The cooldown is not consulted here.
        return this.bulletsCount > 0 || this.weaponId == 1;
    }

    public final int getShootId() {
        return this.shootId;
    }

    public final int getWeaponId() {
        return this.weaponId;
    }

    public final void setBulletsCount(int bulletsCount) {
        this.bulletsCount = bulletsCount;
    }

    public final void setCooldownTicksLeft(int cooldownTicksLeft) {
        this.cooldownTicksLeft = cooldownTicksLeft;
    }

    public final void setShootId(int shootId) {
        this.shootId = shootId;
    }

    public final void setWeaponId(int weaponId) {
        this.weaponId = weaponId;
    }

    public String toString() {
        return "SelectedWeaponState(shootId=" + this.shootId + ", weaponId=" + this.weaponId + ", bulletsCount=" + this.bulletsCount + ", cooldownTicksLeft=" + this.cooldownTicksLeft + ")";
    }
}
