/*
 * Vector helpers for orbit-style steering and for gradual turning toward a direction.
 */
package steering;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public abstract class AngleMathKt {
    public static Vector2 computeSteer(boolean isRight, Vector2 center, Vector2 toward, float distance, float radius) {
        float v = (isRight ? -distance : distance);
        // Points on the same spot give no orbit angle (the direction below is zero then), not NaN.
        float orbitAngle = toward.dst(center) == 0f ? 0f : v / toward.dst(center);

        // Returns the point at radius from center, turned from toward's bearing by
        // distance/|toward−center| radians, negated when isRight. Center (0,0), toward (10,0),
        // distance 5 and radius 8 give about (7.02, 3.84).
        return toward.cpy()
                .sub(center)
                .nor()
                .scl(radius)
                .rotateRad(orbitAngle)
                .add(center);
    }

    public static void alignTo(Vector2 vector, Vector2 target, float fraction) {
        if (vector.isZero()) vector.set(target).nor();
        if (target.isZero()) target.set(vector).nor();

        // Cross and dot products give the signed angle to target.
        float dy = vector.crs(target);
        float dx = vector.dot(target);
        float angle = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;

        vector.nor().rotateDeg(angle * fraction).nor();
    }
}
