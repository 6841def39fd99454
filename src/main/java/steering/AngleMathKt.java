package steering;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public abstract class AngleMathKt {
    public static Vector2 computeSteer(boolean isRight, Vector2 position, Vector2 target, float distance, float dstScl) {
        // isRight flips the sign of distance, so the two sides orbit in opposite directions.
        float v = (isRight ? -distance : distance);
        // Points on the same spot give no orbit angle (the direction below is zero then), not NaN.
        float orbitVelocity = target.dst(position) == 0f ? 0f : v / target.dst(position);

        return target.cpy()
                .sub(position)
                .nor()
                .scl(dstScl)
                .rotateRad(orbitVelocity)
                .add(position);
    }

    public static void alignTo(Vector2 vector, Vector2 target, float dstScl) {
        if (vector.isZero()) vector.set(target).nor();
        if (target.isZero()) target.set(vector).nor();

        float dy = vector.crs(target);
        float dx = vector.dot(target);
        // radians to degrees
        float angle = MathUtils.atan2(dy, dx) * 57.295776F;

        vector.nor().rotateDeg(angle * dstScl).nor();
    }
}
