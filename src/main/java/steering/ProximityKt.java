/*
 * True when the points are at most the square root of 0.5, about 0.71, apart.
 */
package steering;

import com.badlogic.gdx.math.Vector2;

public abstract class ProximityKt {
    public static boolean isNear(Vector2 position, Vector2 position2) {
        return position2.dst2(position) <= 0.5f;
    }
}
