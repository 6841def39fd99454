/*
 * Final pair of endpoint references, stored as passed and not copied. The owner of those vectors
 * can still change them, which is why Funnel copies any point it keeps.
 */
package segments;

import com.badlogic.gdx.math.Vector2;

/**
 * A portal the path crosses, with its left and right ends seen in the direction of travel. The goal
 * is a portal of zero width.
 */
public final class GoalSegment {
    private final Vector2 left;
    private final Vector2 right;

    public GoalSegment(Vector2 left, Vector2 right) {
        this.left = left;
        this.right = right;
    }

    public Vector2 getLeft() {
        return left;
    }

    public Vector2 getRight() {
        return right;
    }
}
