package steering;

import app.physics2.Entity;
import com.badlogic.gdx.math.Vector2;

/**
 * Line-of-sight and raycast queries against the walls, used by bot steering.
 */
public interface PathChecker {
    boolean isPathClear(Vector2 from, Vector2 to);
    Vector2 pointBeforeWall(Entity from, Vector2 direction, float distance);
    boolean canSee(Vector2 from, Entity target);
    boolean hasLineOfSight(Vector2 from, Vector2 to);
    boolean isInLineOfFire(Vector2 from, Vector2 direction, Entity target);
}
