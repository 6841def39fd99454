/*
 * Decides whether a player may pick up a weapon box: the box must be within 2 world units, and no
 * wall-layer body may lie on the straight line between them. The distance check runs first, so the
 * line cast only happens for boxes in range.
 */
package ru.fenrelix.core.weapon;

import com.badlogic.gdx.physics.box2d.World;

import com.badlogic.gdx.math.Vector2;

import app.physics2.CollisionLayer;
import app.physics2.WorldUtils;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class TakeWeaponChecker {

    private final List<CollisionLayer> takeWeaponBlockers;
    private final World world;

    public TakeWeaponChecker(World world) {
        this.world = world;
        // Only walls block pickup; bodies on other layers along the line are ignored.
        this.takeWeaponBlockers = CollectionsKt.listOf(CollisionLayer.WALL);
    }

    private final boolean isBlocked(Vector2 from, Vector2 to) {
        return !WorldUtils.linecastBodies(this.world, from, to, this.takeWeaponBlockers, true).isEmpty();
    }

    private final boolean isValidDistance(Vector2 from, Vector2 to) {
        // Inclusive limit, so a box exactly 2.0 away still counts as reachable.
        return from.dst(to) <= 2.0f;
    }

    public final boolean canTakeWeapon(Vector2 playerPosition, Vector2 weaponBoxPosition) {
        return isValidDistance(playerPosition, weaponBoxPosition) && !isBlocked(playerPosition, weaponBoxPosition);
    }
}
