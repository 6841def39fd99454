/*
 * Builds the A* search graph from a navigation mesh. Each source triangle becomes a Triangle node,
 * and two triangles that share an edge are joined by a pair of links, one in each direction. The
 * constructor first maps every edge, keyed by its sorted vertex indices, to the indices of the
 * triangles that use it. It then turns each edge used by exactly two triangles into links stored
 * per triangle, which the IndexedGraph methods read back.
 */
package pathing.mesh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class TriangleMesh implements com.badlogic.gdx.ai.pfa.indexed.IndexedGraph {
    public TriangleMesh(app.geometry.TriangleMesh navigationMesh) {
        super();
        final Map edgeTriangleMap = new HashMap();

        for (final app.geometry.Triangle t : navigationMesh.getTriangles()) {
            final Vector2 v1 = (Vector2) navigationMesh.getPoints().get(t.getA());
            final Vector2 v2 = (Vector2) navigationMesh.getPoints().get(t.getB());
            final Vector2 v3 = (Vector2) navigationMesh.getPoints().get(t.getC());
            final Edge e1 = new Edge(t.getA(), t.getB(), v1, v2);
            final Edge e2 = new Edge(t.getB(), t.getC(), v2, v3);
            final Edge e3 = new Edge(t.getC(), t.getA(), v3, v1);
            // triangles is filled by its field initializer before this body runs. The index is
            // taken before the add, so it names the triangle about to be added.
            final int triangleIndex = triangles.size();

            // computeIfAbsent keeps the first Edge object seen as the key. The edge later attached
            // to links therefore carries its end points in the winding of the first triangle that
            // reached it.
            final List list1 = (List) edgeTriangleMap.computeIfAbsent(
                    e1,
                    e -> createTriangleList((Edge) e)
            );
            list1.add(triangleIndex);

            final List list2 = (List) edgeTriangleMap.computeIfAbsent(
                    e2,
                    e -> createTriangleList((Edge) e)
            );
            list2.add(triangleIndex);

            final List list3 = (List) edgeTriangleMap.computeIfAbsent(
                    e3,
                    e -> createTriangleList((Edge) e)
            );
            list3.add(triangleIndex);
            triangles.add(new Triangle(v1, v2, v3));
        }

        // Boundary edges, used by one triangle, create no links, and neither does any edge listed
        // by three or more triangles. Example: triangles (0,1,2) at index 0 and (2,1,3) at index 1
        // both map edge {1,2} to [0, 1], giving a link from 0 to 1 and one from 1 to 0.
        final Iterator sharedEdges = ((List) edgeTriangleMap.entrySet()
                .stream()
                .filter(new SharedEdgeFilter())
                .map(entry -> ((Map.Entry) entry).getKey())
                .collect(Collectors.toList()))
                .iterator();

        Edge edge;
        List triangleIndexList;
        Triangle t1;
        Triangle t2;
        NeighborLink neighborLink1;
        NeighborLink neighborLink2;
        Array links;
        while (sharedEdges.hasNext()) {
            edge = (Edge) sharedEdges.next();
            // The filter guarantees exactly two triangles per edge
            triangleIndexList = (List) edgeTriangleMap.get(edge);
            t1 = (Triangle) triangles.get(((Integer) triangleIndexList.get(0))
            );
            t2 = (Triangle) triangles.get(((Integer) triangleIndexList.get(1))
            );
            neighborLink1 = new NeighborLink(t1, t2, edge);
            neighborLink2 = new NeighborLink(t2, t1, edge);
            links = (Array) neighbors.computeIfAbsent(
                    t1,
                    t -> createLinkList((Triangle) t)
            );
            links.add(neighborLink1);
            links = (Array) neighbors.computeIfAbsent(
                    t2,
                    t -> createLinkList((Triangle) t)
            );
            links.add(neighborLink2);
        }

    }

    private final List triangles = new ArrayList();
    private final Map neighbors = new HashMap();

    public List getTriangles() {
        return triangles;
    }

    public int indexOfTriangle(Triangle t) {
        // A linear scan by identity, since Triangle keeps Object's equals; its cost grows with the
        // triangle count.
        return triangles.indexOf(t);
    }

    // Links leaving the given triangle
    @Override
    public Array getConnections(Object t) {
        return getNeighbors((Triangle) t);
    }

    // Index of the given triangle
    @Override
    public int getIndex(Object t) {
        return indexOfTriangle((Triangle) t);
    }

    // Number of triangles
    @Override
    public int getNodeCount() {
        return triangles.size();
    }

    /**
     * Returns null for a triangle with no shared edge, because only triangles that received a link
     * have an entry.
     */
    public Array getNeighbors(Triangle t) {
        return (Array) neighbors.get(t);
    }

    public static boolean isSharedEdgeEntry(Map.Entry x) {
        return hasTwoTriangles(x);
    }

    public static Array createLinkList(Triangle triangle) {
        return newLinkList(triangle);
    }

    public static List createTriangleList(Edge it) {
        return newTriangleList(it);
    }

    private static List newTriangleList(Edge edge) {
        return new ArrayList();
    }

    private static boolean hasTwoTriangles(Map.Entry entry) {
        List it = (List) entry.getValue();
        return it.size() == 2;
    }

    private static Array newLinkList(Triangle triangle) {
        return new Array();
    }
}
