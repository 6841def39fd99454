/*
 * Extension-style checks for whether a Vector2 is close to zero length.
 */
package app.client;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public abstract class VectorUtils {
    private static final Vector2 UNIT_VECTOR = new Vector2(1.0f, 0.0f);

    public static final boolean isNearlyZero(Vector2 vector2) {
        Intrinsics.checkNotNullParameter(vector2, "<this>");
        // The bound is strict: (0.06, 0.08) has length 0.1 and is not nearly zero.
        return vector2.len() < 0.1f;
    }

    public static final boolean isNotNearlyZero(Vector2 vector2) {
        Intrinsics.checkNotNullParameter(vector2, "<this>");
        return !isNearlyZero(vector2);
    }
}
