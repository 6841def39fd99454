package app.level;

import app.geometry.PathPlanner;
import app.polygon.PolygonJsonParser;
import j.h_2;
import s1.a_2;
import util2.j_2;

/**
 * Stateless supplier. Each invoke parses the test3 navmesh polygons anew and returns a new
 * PathPlanner.
 */
final class NavMeshSupplier extends j_2 implements a_2 {
    public static final NavMeshSupplier INSTANCE = new NavMeshSupplier();

    NavMeshSupplier() {
        super(0);
    }

    @Override
    public final PathPlanner invoke() {
        return new PathPlanner(PolygonJsonParser.parse(h_2.e.b("maps/test3/navmesh.json").q()));
    }
}
