package steering;

import app.physics2.Entity;
import com.badlogic.gdx.math.Vector2;

/**
 * Checks a steering routine runs against positions and target entities.
 */
public interface PathChecker {
    boolean isOverlapping(Vector2 start, Vector2 end);
    Vector2 interpolate(Entity target, Vector2 position, float moveSpeed);
    boolean isWithin(Vector2 position2, Entity target);
    boolean isFacing(Vector2 position, Vector2 position2);
    boolean isBlocked(Vector2 target, Vector2 position, Entity origin);
}
