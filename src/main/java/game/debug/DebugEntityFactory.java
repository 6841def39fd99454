/*
 * Only the endpoints are copied; the Color object is shared with the caller, so later changes to
 * it recolour the line.
 */
package game.debug;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * Builds debug lines from copies of the endpoints, so later changes to the caller's vectors don't
 * move them.
 */
public final class DebugEntityFactory {
    public final DebugEntity create(Vector2 from, Vector2 to, Color color, float lifetime, float width) {
        return new DebugEntity(from.cpy(), to.cpy(), color, lifetime, width);
    }
}
