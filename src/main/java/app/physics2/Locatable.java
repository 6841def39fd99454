/*
 * Something with a position that can report whether it is active.
 */
package app.physics2;

import com.badlogic.gdx.math.Vector2;

public interface Locatable {
    Vector2 getPosition();

    boolean isActive();
}
