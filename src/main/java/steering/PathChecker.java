package steering;

import app.physics2.Entity;
import o0.o_2;

/**
 * Checks a steering routine runs against positions and target entities.
 */
public interface PathChecker {
    boolean isOverlapping(o_2 start, o_2 end);
    o_2 interpolate(Entity target, o_2 position, float moveSpeed);
    boolean isWithin(o_2 position2, Entity target);
    boolean isFacing(o_2 position, o_2 position2);
    boolean isBlocked(o_2 target, o_2 position, Entity origin);
}
