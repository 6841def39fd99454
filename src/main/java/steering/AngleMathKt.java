package steering;

import o0.h_2;
import o0.o_2;

public abstract class AngleMathKt {
    public static o_2 computeSteer(boolean isRight, o_2 position, o_2 target, float distance, float dstScl) {
        // isRight flips the sign of distance, so the two sides orbit in opposite directions.
        float v = (isRight ? -distance : distance);
        // A zero divisor gives Infinity or NaN here rather than an exception.
        float orbitVelocity = v / target.h(position);

        return target.e()
                .B(position)
                .r()
                .u(dstScl)
                .t(orbitVelocity)
                .b(position);
    }

    public static void alignTo(o_2 vector, o_2 target, float dstScl) {
        if (vector.l()) vector.x(target).r();
        if (target.l()) vector.x(vector).r();

        float dy = vector.f(target);
        float dx = vector.g(target);
        // radians to degrees
        float angle = h_2.a(dy, dx) * 57.295776F;

        vector.r().s(angle * dstScl).r();
    }
}
