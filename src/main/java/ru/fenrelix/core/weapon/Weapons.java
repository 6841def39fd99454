/*
 * Target type that Gson fills from weapons.json, with one list per weapon kind. Gson matches the
 * JSON keys gun, pistol and grenade to these field names. WeaponsHolder reads the lists once and
 * indexes each entry by id.
 */
package ru.fenrelix.core.weapon;

import java.util.List;

import ru.fenrelix.core.weapon.data.grenade.FragGrenadeWeaponData;
import ru.fenrelix.core.weapon.data.selectableWeapon.GunWeaponData;
import ru.fenrelix.core.weapon.data.selectableWeapon.PistolWeaponData;

final class Weapons {

    private final List<FragGrenadeWeaponData> grenade;
    private final List<GunWeaponData> gun;
    private final List<PistolWeaponData> pistol;

    public Weapons(List<GunWeaponData> gun, List<PistolWeaponData> pistol, List<FragGrenadeWeaponData> grenade) {
        this.gun = gun;
        this.pistol = pistol;
        this.grenade = grenade;
    }

    public final List<FragGrenadeWeaponData> getGrenade() {
        return this.grenade;
    }

    public final List<GunWeaponData> getGun() {
        return this.gun;
    }

    public final List<PistolWeaponData> getPistol() {
        return this.pistol;
    }
}
