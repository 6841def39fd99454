/*
 * Grenade definition built on the base id and damage: a throw rate per second and a count of ticks
 * before the grenade activates.
 */
package ru.fenrelix.core.weapon.data.grenade;

import ru.fenrelix.core.weapon.data.WeaponData;

public class GrenadeWeaponData extends WeaponData {

    private final int activationTicks;
    private final float throwPerSec;

    /**
     * Argument order differs from field order here: throwPerSec comes before activationTicks.
     */
    public GrenadeWeaponData(int id, int bulletDamage, float throwPerSec, int activationTicks) {
        super(id, bulletDamage);
        this.throwPerSec = throwPerSec;
        this.activationTicks = activationTicks;
    }

    public final int getActivationTicks() {
        return this.activationTicks;
    }

    public final float getThrowPerSec() {
        return this.throwPerSec;
    }
}
