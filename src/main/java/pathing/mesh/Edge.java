/*
 * Represents one side of a mesh triangle, identified by its two vertex indices and holding copies
 * of its end points. Equality and hashing use only the indices, so an edge can key a map whatever
 * triangle or winding produced it.
 */
package pathing.mesh;

import java.util.Objects;

import com.badlogic.gdx.math.Vector2;

public class Edge {

    public Edge(
            int startPointIndex,
            int endPointIndex,
            Vector2 startPoint,
            Vector2 endPoint
    ) {
        // Example: Edge(5, 2, ...) and Edge(2, 5, ...) both store 2 and 5, so they are equal and
        // hash alike.
        this.minIndex = Math.min(startPointIndex, endPointIndex);
        this.maxIndex = Math.max(startPointIndex, endPointIndex);
        this.startPoint = new Vector2(startPoint);
        this.endPoint = new Vector2(endPoint);
    }

    /**
     * Indices are stored in sorted order so that an edge equals its reverse.
     */
    private final int minIndex;
    private final int maxIndex;

    private final Vector2 startPoint;

    private final Vector2 endPoint;

    public Vector2 getStartPoint() {
        return startPoint;
    }

    public Vector2 getEndPoint() {
        return endPoint;
    }

    @Override
    public boolean equals(Object x) {
        boolean out = false;
        if (x != null && getClass() == x.getClass()) {
            Edge e2 = (Edge) x;
            if (this.minIndex == e2.minIndex && this.maxIndex == e2.maxIndex) {
                out = true;
            }
        }
        return out;
    }

    @Override
    public int hashCode() {
        return Objects.hash(minIndex, maxIndex);
    }
}
