/*
 * Wraps a position vector held by reference, so changing that vector moves the node. NavGraph keys
 * on the node itself, so moving it leaves its links intact.
 */
package nav;

import com.badlogic.gdx.math.Vector2;

/**
 * One patrol point. The position is mutable: BotPlayerFactory scales it from pixels to world units.
 */
public final class NavNode {
    private final Vector2 position;

    public NavNode(Vector2 position) {
        this.position = position;
    }

    public Vector2 getPosition() {
        return position;
    }
}
