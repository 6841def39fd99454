/*
 * Signed 2D cross product of two vectors taken from a shared pivot, plus a three-way
 * classification of its sign.
 */
package app.geometry;

import com.badlogic.gdx.math.Vector2;

// Helper class for triangle geometry calculations
public abstract class TriangleGeometry {
    
    public enum Orientation { Left, Right, Center }
    
    /**
     * Example: pivot (0,0), from (1,0), to (0,1) gives 1*1 - 0*0 = 1, a counterclockwise turn.
     */
    public static float cross(Vector2 pivot, Vector2 from, Vector2 to) {
        float x1 = from.x - pivot.x;
        float y1 = from.y - pivot.y;
        float x2 = to.x - pivot.x;
        float y2 = to.y - pivot.y;
        return x1 * y2 - x2 * y1;
    }
    
    public static Orientation orientation(Vector2 pivot, Vector2 first, Vector2 second) {
        float result = cross(pivot, first, second);
        // There is no tolerance, so tiny float errors on nearly collinear points still yield Left
        // or Right.
        if (result > 0) return Orientation.Left;
        if (result < 0) return Orientation.Right;
        return Orientation.Center;
    }
}
