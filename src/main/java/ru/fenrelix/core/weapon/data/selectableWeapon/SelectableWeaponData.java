/*
 * Shared data for weapons fired with a cooldown: ticks between shots, an effective shot length and
 * an offset, plus a distance-based damage rule. The public constructor takes an extra marker,
 * ignores it and forwards to the private one, so subclasses pass null for it.
 */
package ru.fenrelix.core.weapon.data.selectableWeapon;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.badlogic.gdx.math.Vector2;

import ru.fenrelix.core.weapon.data.WeaponData;

public abstract class SelectableWeaponData extends WeaponData {

    private final int cooldownInTicks;
    private final float shootLength;
    private final float shootOffset;

    public SelectableWeaponData(int id, int bulletDamage, int cooldownInTicks, float shootLength, float shootOffset, DefaultConstructorMarker marker) {
        this(id, bulletDamage, cooldownInTicks, shootLength, shootOffset);
    }

    /**
     * Beyond shootLength, a hit deals a quarter of bullet damage, truncated toward zero; at or
     * within it, full damage applies. With damage 10 and length 5, a target 6 away takes 2 (2.5
     * cut to 2), and one exactly 5 away takes 10.
     */
    public final int calcShootDamage(Vector2 from, Vector2 to) {
        return from.dst(to) > this.shootLength ? (int) ((getBulletDamage() * 0.25f)) : getBulletDamage();
    }

    public final int getCooldownInTicks() {
        return this.cooldownInTicks;
    }

    public final float getShootLength() {
        return this.shootLength;
    }

    public final float getShootOffset() {
        return this.shootOffset;
    }

    private SelectableWeaponData(int id, int bulletDamage, int cooldownInTicks, float shootLength, float shootOffset) {
        super(id, bulletDamage);
        this.cooldownInTicks = cooldownInTicks;
        this.shootLength = shootLength;
        this.shootOffset = shootOffset;
    }
}
