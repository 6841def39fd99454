/*
 * Answers bot visibility and movement questions with Box2D ray and line casts in one world. Clear
 * path and line of sight are true when a linecast finds no blocking body. Line of fire and the
 * point before a wall both depend on the first raycast hit.
 */
package game.entity;

import com.badlogic.gdx.physics.box2d.World;

import app.physics2.CollisionLayer;
import app.physics2.Entity;
import app.physics2.Hit;
import app.physics2.WorldUtils;

import kotlin.collections.CollectionsKt;

import com.badlogic.gdx.math.Vector2;

import steering.PathChecker;

import kotlin.jvm.internal.Intrinsics;

public final class BotSightChecker implements PathChecker {
    /**
     * Package-visible world used by every cast, fixed at construction.
     */
    final World world;

    BotSightChecker(World world) {
        this.world = world;
    }

    @Override
    public boolean isPathClear(Vector2 from, Vector2 to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        // True when the linecast over all wall layers returns no bodies.
        return WorldUtils.linecastBodies(this.world, from, to, WorldUtils.getWallLayers(), false).isEmpty();
    }

    @Override
    public Vector2 pointBeforeWall(Entity from, Vector2 direction, float distance) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(direction, "direction");
        Hit raycastFirstHit = WorldUtils.raycastFirstHit(this.world, from.getPosition(), direction, distance, CollisionLayer.MASKS.fromArray(CollisionLayer.WALL, CollisionLayer.SHORT_WALL));
        // With no hit, returns a new point the full distance along direction from the entity. For
        // example, (2, 2) plus (1, 0) scaled by 3 gives (5, 2).
        if (raycastFirstHit.getBody() == null || raycastFirstHit.getPoint() == null) {
            return from.getPosition().cpy().add(direction.cpy().scl(distance));
        }
        Vector2 point = raycastFirstHit.getPoint();
        Intrinsics.checkNotNull(point);
        // On a hit, steps back from the hit point by the direction's own length: a hit at (5, 3)
        // with direction (1, 0) gives (4, 3).
        return point.add(direction.rotateDeg(180.0f));
    }

    @Override
    public boolean canSee(Vector2 from, Entity playerEntity) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(playerEntity, "playerEntity");
        return hasLineOfSight(from, playerEntity.getPosition());
    }

    @Override
    public boolean hasLineOfSight(Vector2 from, Vector2 to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        // Only WALL is checked here, unlike isPathClear, which uses WorldUtils.getWallLayers().
        return WorldUtils.linecastBodies(this.world, from, to, CollectionsKt.listOf(CollisionLayer.WALL), false).isEmpty();
    }

    @Override
    public boolean isInLineOfFire(Vector2 from, Vector2 direction, Entity playerEntity) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(playerEntity, "playerEntity");
        // A near-zero direction gives no ray to cast, so it never counts as in the line of fire.
        if (direction.isZero(0.01f)) {
            return false;
        }
        // The ray runs 0.5 past the target and stops at walls or players, so the result is true
        // only when the target's own body is hit first. From (0, 0) to a target at (3, 4), the ray
        // is 5.5 long.
        return Intrinsics.areEqual(WorldUtils.raycastFirstHit(this.world, from, direction, from.dst(playerEntity.getPosition()) + 0.5f, CollisionLayer.MASKS.fromArray(CollisionLayer.WALL, CollisionLayer.PLAYER)).getBody(), playerEntity.getBody());
    }
}
