/*
 * Finds a route between two points on a triangle mesh. It first picks the triangle that holds each
 * endpoint, then runs indexed A* over the triangle graph to get a corridor of triangles. It turns
 * that corridor into points and smooths them with a funnel pass. The graph, path finder and
 * heuristic are built once in the constructor, and every findPath call reuses them.
 */
package app.geometry;

import com.badlogic.gdx.ai.pfa.DefaultGraphPath;
import com.badlogic.gdx.ai.pfa.indexed.IndexedAStarPathFinder;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import pathing.mesh.DistanceCalculator;
import pathing.mesh.Triangle;
import pathing.mesh.PathBuilder;
import pathing.smoothing.Funnel;

import com.badlogic.gdx.utils.Array;

import java.util.List;

/**
 * Finds paths across a triangle mesh and smooths them.
 */
public class PathPlanner {
    /**
     * Navigation graph built from the given mesh; it is both the graph the A* finder searches and
     * the source of triangles for locating endpoints.
     */
    private final pathing.mesh.TriangleMesh graph;
    private final IndexedAStarPathFinder pathFinder;
    private final DistanceCalculator heuristic;

    public PathPlanner(TriangleMesh triangleMesh) {
        // Build the navigation graph from the mesh
        this.graph = new pathing.mesh.TriangleMesh(triangleMesh);
        // The finder is bound to this graph instance, so graph must be assigned before this line.
        this.pathFinder = new IndexedAStarPathFinder(graph);
        this.heuristic = new DistanceCalculator();
    }

    private Triangle findContainingTriangle(List<Triangle> triangles, Vector2 point) {
        // One scratch polygon is reused for every triangle; its six floats hold three x,y pairs
        // that are overwritten on each pass.
        Polygon trianglePolygon = new Polygon(new float[6]);
        Triangle closestTriangle = null;
        Vector2 closestPoint = null;

        // The first triangle containing the point wins; otherwise the result is the triangle whose
        // vertex from closestVertex ranks lowest under dst. An empty list returns null.
        for (Triangle triangle : triangles) {
            trianglePolygon.setVertex(0, triangle.getVertexA().x, triangle.getVertexA().y);
            trianglePolygon.setVertex(1, triangle.getVertexB().x, triangle.getVertexB().y);
            trianglePolygon.setVertex(2, triangle.getVertexC().x, triangle.getVertexC().y);

            if (trianglePolygon.contains(point)) {
                return triangle;
            }

            // Ranking uses the nearest vertex, not the nearest edge or interior point, so a point
            // just beside a long edge can be matched to a different triangle whose corner is
            // closer.
            Vector2 nearestPoint = closestVertex(triangle, point);
            // The null check seeds the choice with the first triangle tested; after that only a
            // strictly smaller distance replaces it, so ties keep the earlier triangle.
            if (closestTriangle == null || point.dst(nearestPoint) < point.dst(closestPoint)) {
                closestTriangle = triangle;
                closestPoint = nearestPoint;
            }
        }

        return closestTriangle;
    }

    /**
     * Returns one of the three vertex objects itself, not a copy. Strict comparisons keep the
     * earlier vertex on ties: for point (0,0) with A=(1,0), B=(0,1), C=(2,2), A and B are both at
     * distance 1, so A is returned.
     */
    private Vector2 closestVertex(Triangle tri, Vector2 point) {
        Vector2 closestPoint = tri.getVertexA();
        if (tri.getVertexB().dst(point) < closestPoint.dst(point)) {
            closestPoint = tri.getVertexB();
        }
        if (tri.getVertexC().dst(point) < closestPoint.dst(point)) {
            closestPoint = tri.getVertexC();
        }
        return closestPoint;
    }

    public Array findPath(Vector2 start, Vector2 end) {
        // A point outside every triangle still gets a triangle, the one whose nearest corner is
        // closest, so the search can start from points off the mesh.
        Triangle startTriangle = findContainingTriangle(graph.getTriangles(), start);
        Triangle endTriangle = findContainingTriangle(graph.getTriangles(), end);
        DefaultGraphPath triangleCorridor = new DefaultGraphPath();
        // The search fills triangleCorridor in place with the triangle nodes from start to end.
        pathFinder.searchNodePath(startTriangle, endTriangle, heuristic, triangleCorridor);
        // The exact start and end points go both to PathBuilder and to the funnel, so the result
        // begins and ends at the requested positions.
        return Funnel.smooth(start, PathBuilder.buildPath(start, end, triangleCorridor, graph), end);
    }
}
