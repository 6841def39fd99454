/*
 * Records a shot landing on a victim: shooter and victim ids, the hit point and surface normal
 * vectors, the weapon id and the damage dealt, compared and hashed over all six fields.
 */
package events;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public final class ShootHitEvent {
    private final int damage;
    private final Vector2 normal;
    private final Vector2 point;
    private final int shooterId;
    private final int victimId;
    private final int weaponId;

    /**
     * The argument order differs from the field order: vectors come third and fourth, weaponId and
     * damage last; swapping two int arguments still compiles, so callers must keep this order.
     */
    public ShootHitEvent(int shooterId, int victimId, Vector2 point, Vector2 normal, int weaponId, int damage) {
        Intrinsics.checkNotNullParameter(point, "point");
        Intrinsics.checkNotNullParameter(normal, "normal");
        this.shooterId = shooterId;
        this.victimId = victimId;
        this.point = point;
        this.normal = normal;
        this.weaponId = weaponId;
        this.damage = damage;
    }

    public final int getDamage() {
        return this.damage;
    }

    public final Vector2 getNormal() {
        return this.normal;
    }

    public final Vector2 getPoint() {
        return this.point;
    }

    public final int getShooterId() {
        return this.shooterId;
    }

    public final int getVictimId() {
        return this.victimId;
    }

    public final int getWeaponId() {
        return this.weaponId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShootHitEvent)) {
            return false;
        }
        ShootHitEvent shootHitEvent = (ShootHitEvent) other;
        // Fields are checked in constructor order and the first mismatch ends the test, so the
        // vector comparisons run only when both ids match.
        if (this.shooterId != shootHitEvent.shooterId || this.victimId != shootHitEvent.victimId || !Intrinsics.areEqual(this.point, shootHitEvent.point) || !Intrinsics.areEqual(this.normal, shootHitEvent.normal) || this.weaponId != shootHitEvent.weaponId || this.damage != shootHitEvent.damage) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Applies the usual 31-multiplier chain over all six fields in constructor order; the sum
        // wraps on int overflow.
        return (((((((((this.shooterId * 31) + this.victimId) * 31) + this.point.hashCode()) * 31) + this.normal.hashCode()) * 31) + this.weaponId) * 31) + this.damage;
    }

    @Override
    public String toString() {
        return "ShootHitEvent(shooterId=" + this.shooterId + ", victimId=" + this.victimId + ", point=" + this.point + ", normal=" + this.normal + ", weaponId=" + this.weaponId + ", damage=" + this.damage + ")";
    }
}
