/*
 * Grenade definition that adds a radius to the base grenade's damage, throw rate and activation
 * delay.
 */
package ru.fenrelix.core.weapon.data.grenade;

public final class FragGrenadeWeaponData extends GrenadeWeaponData {

    private final float radius;

    public FragGrenadeWeaponData(int id, int bulletDamage, float throwPerSec, int activationTicks, float radius) {
        super(id, bulletDamage, throwPerSec, activationTicks);
        this.radius = radius;
    }

    public final float getRadius() {
        return this.radius;
    }
}
