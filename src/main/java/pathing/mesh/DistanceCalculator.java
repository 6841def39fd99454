package pathing.mesh;

public class DistanceCalculator implements n.e_2 {
    // Estimate between two triangles: distance between their centroids
    @Override
    public float a(Object into, Object from) {
        return distance((Triangle) into, (Triangle) from);
    }

    /**
     * Uses the same centroid-to-centroid measure as NeighborLink's cost.
     */
    public float distance(Triangle into, Triangle from) {
        return into.getCentroid().h(from.getCentroid());
    }
}
