/*
 * Holds one weapon's asset paths: a kill-event icon, a texture and a weapon icon, parsed from the
 * weapon file and turned into textures by WeaponAssets.
 */
package ru.fenrelix.client.assets.ui.icon;

import kotlin.jvm.internal.Intrinsics;

public final class WeaponAssetData {
    private final String killEventIcon;
    private final String texture;
    private final String weaponIcon;

    /**
     * Arguments run killEventIcon, weaponIcon, texture, unlike the field order; only killEventIcon
     * is checked for null, so the other two may be null.
     */
    public WeaponAssetData(String killEventIcon, String weaponIcon, String texture) {
        Intrinsics.checkNotNullParameter(killEventIcon, "killEventIcon");
        this.killEventIcon = killEventIcon;
        this.weaponIcon = weaponIcon;
        this.texture = texture;
    }

    public final String getKillEventIcon() {
        return this.killEventIcon;
    }

    public final String getTexture() {
        return this.texture;
    }

    public final String getWeaponIcon() {
        return this.weaponIcon;
    }
}
