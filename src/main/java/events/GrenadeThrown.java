/*
 * Carries an immutable record of a grenade throw: the weapon and owner ids plus start point and
 * direction vectors, with value-based equals, hashCode and toString over all four fields.
 */
package events;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public final class GrenadeThrown {
    private final Vector2 direction;
    private final Vector2 from;
    private final int ownerId;
    private final int weaponId;

    /**
     * Rejects null vectors, then keeps the given Vector2 instances themselves rather than copies,
     * so changing a vector after construction also changes this event's equality and hash.
     */
    public GrenadeThrown(int weaponId, int ownerId, Vector2 from, Vector2 direction) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(direction, "direction");
        this.weaponId = weaponId;
        this.ownerId = ownerId;
        this.from = from;
        this.direction = direction;
    }

    public final Vector2 getDirection() {
        return this.direction;
    }

    public final Vector2 getFrom() {
        return this.from;
    }

    public final int getOwnerId() {
        return this.ownerId;
    }

    public final int getWeaponId() {
        return this.weaponId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GrenadeThrown)) {
            return false;
        }
        GrenadeThrown grenadeThrown = (GrenadeThrown) other;
        if (this.weaponId != grenadeThrown.weaponId || this.ownerId != grenadeThrown.ownerId || !Intrinsics.areEqual(this.from, grenadeThrown.from) || !Intrinsics.areEqual(this.direction, grenadeThrown.direction)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; for example weaponId 1 and
        // ownerId 2 give 33 before the vector hashes are mixed in.
        return (((((this.weaponId * 31) + this.ownerId) * 31) + this.from.hashCode()) * 31) + this.direction.hashCode();
    }

    @Override
    public String toString() {
        return "GrenadeThrown(weaponId=" + this.weaponId + ", ownerId=" + this.ownerId + ", from=" + this.from + ", direction=" + this.direction + ")";
    }
}
