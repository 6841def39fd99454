package pathing.mesh;

import j$.util.Objects;

import o0.o_2;

/**
 * Equality and hash use only the sorted index pair, so A-B equals B-A and the stored points are
 * ignored. The points keep constructor order, so two equal edges may hold them reversed.
 */
public class Edge {

    public Edge(
            int startPointIndex,
            int endPointIndex,
            o_2 startPoint,
            o_2 endPoint
    ) {
        this.minIndex = Math.min(startPointIndex, endPointIndex);
        this.maxIndex = Math.max(startPointIndex, endPointIndex);
        this.startPoint = new o_2(startPoint);
        this.endPoint = new o_2(endPoint);
    }

    /**
     * Indices are stored in sorted order so that an edge equals its reverse.
     */
    private final int minIndex;
    private final int maxIndex;

    private final o_2 startPoint;

    private final o_2 endPoint;

    public o_2 getStartPoint() {
        return startPoint;
    }

    public o_2 getEndPoint() {
        return endPoint;
    }

    @Override
    public boolean equals(Object x) {
        boolean out = false;
        // The getClass comparison means an instance of a subclass never equals a plain Edge.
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
