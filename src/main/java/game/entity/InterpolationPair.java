/*
 * Two position samples for InterpolationSystem, which keeps the older one in current and the
 * newest in previous.
 */
package game.entity;

import com.badlogic.gdx.math.Vector2;

public final class InterpolationPair {
    private final Vector2 current = new Vector2();
    private final Vector2 previous = new Vector2();

    public final Vector2 getPrevious() {
        return this.previous;
    }

    public final Vector2 getCurrent() {
        return this.current;
    }
}
