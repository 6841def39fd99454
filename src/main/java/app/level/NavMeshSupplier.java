/*
 * Zero-argument function used as a Lazy initializer. Each invoke reads the internal file
 * maps/test3/navmesh.json, parses its polygons and returns a new PathPlanner.
 */
package app.level;

import app.geometry.PathPlanner;
import app.polygon.PolygonJsonParser;
import com.badlogic.gdx.Gdx;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NavMeshSupplier extends Lambda implements Function0 {
    public static final NavMeshSupplier INSTANCE = new NavMeshSupplier();

    NavMeshSupplier() {
        super(0);
    }

    @Override
    public final PathPlanner invoke() {
        return new PathPlanner(PolygonJsonParser.parse(Gdx.files.internal("maps/test3/navmesh.json").readString()));
    }
}
