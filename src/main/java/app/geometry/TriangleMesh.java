/*
 * Holds a shared point list and splits a flat index list into triangles, three indices at a time.
 */
package app.geometry;

import java.util.ArrayList;
import java.util.List;

public class TriangleMesh {
    private final List<Triangle> triangles;
    private final List points;

    public TriangleMesh(List points, List<Integer> indices) {
        this.triangles = new ArrayList<>();
        // The list is stored by reference, so later changes by the caller show through getPoints.
        this.points = points;
        
        // Create triangles from indices (every 3 indices = 1 triangle)
        for (int i = 0; i < indices.size(); i += 3) {
            triangles.add(new Triangle(
                indices.get(i),
                indices.get(i + 1),
                indices.get(i + 2)
            ));
        }
    }

    public List<Triangle> getTriangles() {
        return triangles;
    }

    public List getPoints() {
        return points;
    }
}
