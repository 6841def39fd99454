/*
 * Base weapon definition shared by every kind: a numeric id and the damage one bullet deals;
 * toString shows only the id.
 */
package ru.fenrelix.core.weapon.data;

public class WeaponData {

    private final int bulletDamage;
    private final int id;

    public WeaponData(int id, int bulletDamage) {
        this.id = id;
        this.bulletDamage = bulletDamage;
    }

    public final int getBulletDamage() {
        return this.bulletDamage;
    }

    public final int getId() {
        return this.id;
    }

    public String toString() {
        return "WeaponData(id=" + this.id + ")";
    }
}
