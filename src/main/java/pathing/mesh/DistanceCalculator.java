/*
 * Gives A* its heuristic: the straight-line distance between two triangles' centroids, the same
 * measure NeighborLink uses as link cost.
 */
package pathing.mesh;

public class DistanceCalculator implements com.badlogic.gdx.ai.pfa.Heuristic {
    // Estimate between two triangles: distance between their centroids
    @Override
    public float estimate(Object node, Object endNode) {
        return distance((Triangle) node, (Triangle) endNode);
    }

    public float distance(Triangle node, Triangle endNode) {
        return node.getCentroid().dst(endNode.getCentroid());
    }
}
