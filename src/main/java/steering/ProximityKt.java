package steering;

import o0.o_2;

public abstract class ProximityKt {
    public static boolean isNear(o_2 position, o_2 position2) {
        // The bound is inclusive: a result of exactly 0.5 still counts as near.
        return position2.i(position) <= 0.5f;
    }
}
