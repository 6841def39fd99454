/*
 * Pistol definition that adds a bullet count and an infinite-ammo flag to the shared cooldown,
 * range and offset; unlike a gun, it has no spread or per-shot count.
 */
package ru.fenrelix.core.weapon.data.selectableWeapon;

public final class PistolWeaponData extends SelectableWeaponData {

    private final int bulletsCount;
    private final boolean isInfiniteAmmo;

    /**
     * Passes a null marker to reach the public superclass constructor, which forwards to the
     * private one.
     */
    public PistolWeaponData(int id, int bulletDamage, int cooldownInTicks, float shootLength, float shootOffset, int bulletsCount, boolean isInfiniteAmmo) {
        super(id, bulletDamage, cooldownInTicks, shootLength, shootOffset, null);
        this.bulletsCount = bulletsCount;
        this.isInfiniteAmmo = isInfiniteAmmo;
    }

    public final int getBulletsCount() {
        return this.bulletsCount;
    }

    public final boolean isInfiniteAmmo() {
        return this.isInfiniteAmmo;
    }
}
