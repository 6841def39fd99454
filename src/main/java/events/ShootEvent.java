/*
 * Describes one shot as a shot id, shooter id, weapon id, origin vector and a list of hit points,
 * with equality and hashing over all five values; only the origin and the hit list have getters.
 */
package events;

import java.util.List;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public final class ShootEvent {
    private final Vector2 from;
    private final List hitPoints;
    private final int playerId;
    private final int shootId;
    private final int weaponId;

    /**
     * Both object arguments are checked for null and stored by reference; the list is an untyped
     * List, so its element type is set only by the callers.
     */
    public ShootEvent(int shootId, int playerId, int weaponId, Vector2 from, List hitPoints) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(hitPoints, "hitPoints");
        this.shootId = shootId;
        this.playerId = playerId;
        this.weaponId = weaponId;
        this.from = from;
        this.hitPoints = hitPoints;
    }

    public final Vector2 getFrom() {
        return this.from;
    }

    public final List getHitPoints() {
        return this.hitPoints;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShootEvent)) {
            return false;
        }
        ShootEvent shootEvent = (ShootEvent) other;
        // Compares hitPoints with the List contract's ordered element-by-element equality, so the
        // same points in another order make the events unequal.
        if (this.shootId != shootEvent.shootId || this.playerId != shootEvent.playerId || this.weaponId != shootEvent.weaponId || !Intrinsics.areEqual(this.from, shootEvent.from) || !Intrinsics.areEqual(this.hitPoints, shootEvent.hitPoints)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (((((((this.shootId * 31) + this.playerId) * 31) + this.weaponId) * 31) + this.from.hashCode()) * 31) + this.hitPoints.hashCode();
    }

    @Override
    public String toString() {
        return "ShootEvent(shootId=" + this.shootId + ", playerId=" + this.playerId + ", weaponId=" + this.weaponId + ", from=" + this.from + ", hitPoints=" + this.hitPoints + ")";
    }
}
