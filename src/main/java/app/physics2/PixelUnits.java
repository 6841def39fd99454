/*
 * Converts pixel measures to Box2D meters at a fixed scale of 96 pixels per meter.
 */
package app.physics2;

import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.Intrinsics;

public abstract class PixelUnits {
    public static final float pixelsToMeters(int pixels) {
        // Float division, so 48 pixels gives 0.5 meters.
        return pixels / 96.0f;
    }

    public static final Vector2 vectorPixelsToMeters(Vector2 vector2) {
        Intrinsics.checkNotNullParameter(vector2, "<this>");
        // Changes the given vector in place and returns that same instance. For example, (192, 96)
        // becomes (2, 1).
        Vector2 meters = vector2.set(vector2.x / 96, vector2.y / 96);
        Intrinsics.checkNotNullExpressionValue(meters, "set(...)");
        return meters;
    }
}
