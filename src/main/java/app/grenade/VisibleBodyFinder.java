/*
 * Filters the player bodies that WorldUtils.findPlayersNear returns within a radius of a point. It
 * keeps only those whose position can be reached from the point by a linecast that hits no
 * wall-layer body. The result is a new list in the order the candidates were returned.
 */
package app.grenade;

import app.physics2.CollisionLayer;
import app.physics2.WorldUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.badlogic.gdx.math.Vector2;

public final class VisibleBodyFinder {
    /**
     * Built once and reused by every linecast, so only the WALL layer can block a line of sight.
     */
    private final List wallLayers;

    public VisibleBodyFinder() {
        super();
        this.wallLayers = CollectionsKt.listOf(CollisionLayer.WALL);
    }

    private final boolean hasClearLine(final Body body, final World world, final Vector2 position) {
        final Vector2 bodyPosition = body.getPosition();
        // The line ends at the body's Box2D origin from getPosition, so only that single point
        // counts, not the body's full shape.
        return WorldUtils.linecastBodies(world, position, bodyPosition, this.wallLayers, true).isEmpty();
    }

    /** Bodies within the radius of the position that no wall hides from it. */
    public final List findVisibleBodies(final World world, final Vector2 position, final float radius) {
        final Iterable nearby = WorldUtils.findPlayersNear(world, position, radius);
        final List destination = new ArrayList<Object>();
        final Iterator<Body> iterator = nearby.iterator();
        while (iterator.hasNext()) {
            final Object body = iterator.next();
            // Each candidate is cast to Body; any other element type would throw
            // ClassCastException.
            if (this.hasClearLine((Body)body, world, position)) {
                destination.add(body);
            }
        }
        return destination;
    }
}
