/*
 * Both factories build through portal and differ only in the viewpoint. startSegment uses the
 * walker's position, and edgeSegment uses the midpoint of the previous edge.
 */
package segments;

import app.geometry.TriangleGeometry;

import com.badlogic.gdx.math.Vector2;

import pathing.mesh.Edge;

/**
 * Builds portals from shared edges, oriented from a point on the side the path comes from.
 */
public abstract class SegmentFactory {

    public static GoalSegment startSegment(Vector2 position, Edge e) {
        return portal(position, e);
    }

    public static GoalSegment edgeSegment(Edge prev, Edge e) {
        // cpy() keeps prev's start point unchanged. An edge from (0,0) to (2,0) gives the
        // viewpoint (1,0).
        return portal(prev.getStartPoint().cpy().add(prev.getEndPoint()).scl(0.5f), e);
    }

    private static GoalSegment portal(Vector2 from, Edge e) {
        // Seen from behind the edge, the end lying counter-clockwise of the other is on the left.
        if (TriangleGeometry.orientation(from, e.getStartPoint(), e.getEndPoint()) == TriangleGeometry.Orientation.Left) {
            // The segment holds the edge's own vectors, not copies.
            return new GoalSegment(e.getEndPoint(), e.getStartPoint());
        }
        // A collinear or Right orientation keeps the start point as left.
        return new GoalSegment(e.getStartPoint(), e.getEndPoint());
    }
}
