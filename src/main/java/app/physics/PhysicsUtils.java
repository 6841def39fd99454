/*
 * Lets callers run the Box2D world's AABB query and ray cast with Kotlin function objects. Each
 * wrapper builds a Box2D callback lambda that invokes the function and unboxes its result into the
 * type Box2D expects.
 */
package app.physics;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

public abstract class PhysicsUtils {

    private static final Vector2 gravity = new Vector2(0, -9.8f);

    public static final void queryAabb(World world, float lowerX, float lowerY, float upperX, float upperY, Function1 callback) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Box2D calls the callback once for each fixture whose bounding box overlaps the
        // rectangle. Returning false ends the query early, and true continues it.
        world.QueryAABB(fixture -> invokeQueryCallback(callback, fixture), lowerX, lowerY, upperX, upperY);
    }

    private static final boolean invokeQueryCallback(Function1 function1, Fixture fixture) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        // The function must return a Boolean. A null result or one of another type makes the
        // unboxing throw.
        return ((Boolean) function1.invoke(fixture)).booleanValue();
    }

    public static final void raycast(World world, Vector2 start, Vector2 end, Function4 callback) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Box2D uses the returned value to clip the ray: -1 ignores the fixture, 0 stops the cast,
        // the given fraction keeps only closer hits, and 1 continues through all hits.
        world.rayCast((fixture, point, normal, fraction) -> invokeRayCallback(callback, fixture,
                point, normal,
                fraction), start, end);
    }

    private static final float invokeRayCallback(Function4 callback, Fixture fixture,
                                                 Vector2 point, Vector2 normal,
                                                 float fraction) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        // Accepts any Number result and converts it with floatValue. For example, returning the
        // Double 0.5 clips the ray at its midpoint.
        return ((Number) callback.invoke(fixture, point, normal, fraction)).floatValue();
    }
}
