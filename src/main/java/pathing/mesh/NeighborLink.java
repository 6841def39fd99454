package pathing.mesh;

/**
 * TriangleMesh creates one link in each direction per shared edge, and both links hold the same
 * Edge.
 */
public class NeighborLink implements com.badlogic.gdx.ai.pfa.Connection {
    public NeighborLink(Triangle from, Triangle to, Edge edge) {
        super();
        this.from = from;
        this.to = to;
        this.edge = edge;
    }

    private final Triangle from;
    private final Triangle to;
    private final Edge edge;

    // Cost of the link: distance between the two centroids
    @Override
    public float getCost() {
        return from.getCentroid().dst(to.getCentroid());
    }

    public Edge getEdge() {
        return edge;
    }

    // Triangle the link starts from
    @Override
    public Triangle getFromNode() {
        return from;
    }

    // Triangle the link leads to
    @Override
    public Triangle getToNode() {
        return to;
    }
}
