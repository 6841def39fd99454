/*
 * Predicate over two vectors; what the pair means is set by each implementation.
 */
package app.physics2;

import com.badlogic.gdx.math.Vector2;

public interface PointTest {
    boolean test(Vector2 vector2, Vector2 vector22);
}
