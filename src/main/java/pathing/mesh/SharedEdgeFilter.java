package pathing.mesh;

import java.util.Map;
import java.util.function.Predicate;

/*
 * Keeps the map entries of edges that are shared by exactly two triangles.
 */
public final class SharedEdgeFilter implements Predicate {
    @Override
    public final boolean test(Object x) {
        // Border edges (one triangle) and edges used by more than two triangles are dropped, so
        // they produce no links.
        return TriangleMesh.isSharedEdgeEntry((Map.Entry) x);
    }
}
