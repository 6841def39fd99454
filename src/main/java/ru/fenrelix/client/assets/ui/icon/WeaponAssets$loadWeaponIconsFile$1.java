/*
 * Captures the generic type Map<Integer, WeaponAssetData> so Gson can parse the weapon file into
 * it.
 */
package ru.fenrelix.client.assets.ui.icon;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class WeaponAssets$loadWeaponIconsFile$1 extends TypeToken<Map<Integer, ? extends WeaponAssetData>> {
    WeaponAssets$loadWeaponIconsFile$1() {
    }
}
