package pathing.mesh;

public class DistanceCalculator implements com.badlogic.gdx.ai.pfa.Heuristic {
    // Estimate between two triangles: distance between their centroids
    @Override
    public float estimate(Object into, Object from) {
        return distance((Triangle) into, (Triangle) from);
    }

    /**
     * Uses the same centroid-to-centroid measure as NeighborLink's cost.
     */
    public float distance(Triangle into, Triangle from) {
        return into.getCentroid().dst(from.getCentroid());
    }
}
