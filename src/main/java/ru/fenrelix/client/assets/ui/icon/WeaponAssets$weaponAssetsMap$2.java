/*
 * Supplies the initializer for the lazy weapon map: its one shared instance is handed to
 * LazyKt.lazy, and invoke reads and parses the weapon file through
 * WeaponAssets.loadWeaponIconsFile the first time the map is needed.
 */
package ru.fenrelix.client.assets.ui.icon;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class WeaponAssets$weaponAssetsMap$2 extends Lambda<Map<Integer, ? extends WeaponAssetData>> implements Function0<Map<Integer, ? extends WeaponAssetData>> {
    public static final WeaponAssets$weaponAssetsMap$2 INSTANCE = new WeaponAssets$weaponAssetsMap$2();

    WeaponAssets$weaponAssetsMap$2() {
        super(0);
    }

    @Override
    public final Map<Integer, WeaponAssetData> invoke() {
        return WeaponAssets.INSTANCE.loadWeaponIconsFile();
    }
}
