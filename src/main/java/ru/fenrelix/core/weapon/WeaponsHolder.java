/*
 * Loads weapons.json from the classpath once, when the class is first initialized, and keeps every
 * weapon definition in memory keyed by id. The static initializer reads the resource as UTF-8
 * text, parses it with Gson into Weapons, and fills one combined map plus one map per kind. The
 * find methods are plain map lookups. If the resource is missing, the exception is raised during
 * class initialization and surfaces as ExceptionInInitializerError.
 */
package ru.fenrelix.core.weapon;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import ru.fenrelix.core.weapon.data.WeaponData;
import ru.fenrelix.core.weapon.data.grenade.FragGrenadeWeaponData;
import ru.fenrelix.core.weapon.data.selectableWeapon.GunWeaponData;
import ru.fenrelix.core.weapon.data.selectableWeapon.PistolWeaponData;

public final class WeaponsHolder {

    private static final String WEAPONS_FILE_PATH = "weapons.json";
    public static final WeaponsHolder INSTANCE = new WeaponsHolder();
    /**
     * Loading inserts guns, then pistols, then grenades. If two entries share an id, the later one
     * replaces the earlier one here, while each kind map keeps its own entry.
     */
    private static final Map<Integer, WeaponData> weaponsMap = new LinkedHashMap();
    private static final Map<Integer, GunWeaponData> gunsMap = new LinkedHashMap();
    private static final Map<Integer, FragGrenadeWeaponData> grenadesMap = new LinkedHashMap();
    private static final Map<Integer, PistolWeaponData> pistolMap = new LinkedHashMap();

    private WeaponsHolder() {
    }

    private final String readFileAsString() {
        String text;
        // The name is resolved from the classpath root, so the file must be packaged as a
        // top-level resource.
        InputStream weaponsFile = WeaponsHolder.class.getClassLoader().getResourceAsStream(WEAPONS_FILE_PATH);

        if (weaponsFile == null) {
            throw new IllegalArgumentException("File not found: weapons.json");
        }

        Reader inputStreamReader = new InputStreamReader(weaponsFile, StandardCharsets.UTF_8);
        // readText drains the whole stream into one String before the parse.
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);

        // Reader is always closed; a failure while reading is passed along so it is not masked
        try {
            text = TextStreamsKt.readText(bufferedReader);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(bufferedReader, e);
            }
        }
        CloseableKt.closeFinally(bufferedReader, null);

        return text;
    }

    private final void readWeaponsFile() {
        Gson gson = new Gson();

        // Parsing fails here if the text is not valid JSON for the Weapons shape.
        Weapons weapons = (Weapons) gson.fromJson(readFileAsString(), Weapons.class);

        // Each entry goes into both the combined map and its kind map. LinkedHashMap keeps JSON
        // order for iteration, and within one kind a repeated id keeps only the last entry.
        for (GunWeaponData gun : weapons.getGun()) {
            weaponsMap.put(gun.getId(), gun);
            gunsMap.put(gun.getId(), gun);
        }

        for (PistolWeaponData pistol : weapons.getPistol()) {
            weaponsMap.put(pistol.getId(), pistol);
            pistolMap.put(pistol.getId(), pistol);
        }

        for (FragGrenadeWeaponData grenade : weapons.getGrenade()) {
            weaponsMap.put(grenade.getId(), grenade);
            grenadesMap.put(grenade.getId(), grenade);
        }
    }

    /**
     * Returns null when the id is unknown or belongs to another kind; for example, a gun's id
     * gives null here but yields the gun from findWeapon.
     */
    public final FragGrenadeWeaponData findGrenade(int weaponId) {
        return grenadesMap.get(weaponId);
    }

    public final GunWeaponData findGun(int weaponId) {
        return gunsMap.get(weaponId);
    }

    public final PistolWeaponData findPistol(int weaponId) {
        return pistolMap.get(weaponId);
    }

    public final WeaponData findWeapon(int weaponId) {
        return weaponsMap.get(weaponId);
    }

    static {
        // This block must stay after the map fields, because static initializers run in textual
        // order; placed earlier, it would run before the maps exist.
        INSTANCE.readWeaponsFile();
    }
}
