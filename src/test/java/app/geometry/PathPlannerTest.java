/*
 * Checks that PathPlanner, given an L-shaped mesh of six triangles parsed from JSON, returns a
 * tightened path that bends only at the inner corner (2, 1). The returned array holds the corner
 * and the goal but not the start point, and the caller's start vector must come back unchanged.
 */
package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.polygon.PolygonJsonParser;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.Test;

class PathPlannerTest {

    @Test
    void pullsTheCorridorPathTightAroundTheInnerCorner() {
        // An L: the strip 0..3 x 0..1 and the strip 2..3 x 1..3, each cell cut in two triangles.
        PathPlanner planner = new PathPlanner(PolygonJsonParser.parse("{\"vertices\":["
                + "{\"x\":0,\"y\":0},{\"x\":2,\"y\":0},{\"x\":3,\"y\":0},{\"x\":0,\"y\":1},"
                + "{\"x\":2,\"y\":1},{\"x\":3,\"y\":1},{\"x\":2,\"y\":3},{\"x\":3,\"y\":3}],"
                + "\"triangles\":[0,1,4, 0,4,3, 1,2,5, 1,5,4, 4,5,7, 4,7,6]}"));
        Vector2 start = new Vector2(0.5f, 0.5f);
        Array path = planner.findPath(start, new Vector2(2.5f, 2.5f));
        // The size check comes first, and the path is printed in its message, so a path that
        // passes through extra triangle vertices fails with the full point list.
        assertEquals(2, path.size, path.toString());
        assertEquals(new Vector2(2, 1), path.get(0));
        assertEquals(new Vector2(2.5f, 2.5f), path.get(1));
        assertEquals(new Vector2(0.5f, 0.5f), start);
    }
}
