/*
 * Gun definition that adds a spread angle, a bullet count and bullets fired per shot to the shared
 * cooldown, range and offset.
 */
package ru.fenrelix.core.weapon.data.selectableWeapon;

public final class GunWeaponData extends SelectableWeaponData {

    private final int bulletsCount;
    /**
     * The constructor never sets this, so it stays 0 unless filled in another way, such as by Gson
     * from the JSON.
     */
    private int bulletsPerShoot;
    private final int spreadAngle;

    public GunWeaponData(int id, int bulletDamage, int cooldownInTicks, float shootLength, float shootOffset, int spreadAngle, int bulletsCount) {
        super(id, bulletDamage, cooldownInTicks, shootLength, shootOffset, null);
        this.spreadAngle = spreadAngle;
        this.bulletsCount = bulletsCount;
    }

    public final int getBulletsCount() {
        return this.bulletsCount;
    }

    /**
     * Falls back to 1 for any value of zero or less, so 0 gives 1 and 3 gives 3.
     */
    public final int getBulletsPerShoot() {
        Integer num = this.bulletsPerShoot;
        Integer numValueOf = 1;
        if (num.intValue() > 0) {
            numValueOf = num;
        }
        return numValueOf.intValue();
    }

    public final int getSpreadAngle() {
        return this.spreadAngle;
    }
}
