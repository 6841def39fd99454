package pathing.mesh;

/**
 * TriangleMesh creates one link in each direction per shared edge, and both links hold the same
 * Edge.
 */
public class NeighborLink implements n.a_2 {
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
    public float a() {
        return from.getCentroid().h(to.getCentroid());
    }

    public Edge getEdge() {
        return edge;
    }

    // Triangle the link starts from
    @Override
    public Triangle c() {
        return from;
    }

    // Triangle the link leads to
    @Override
    public Triangle b() {
        return to;
    }
}
