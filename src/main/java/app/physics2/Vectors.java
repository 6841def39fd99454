/*
 * Singleton that holds a shared unit X vector (1, 0). The getter returns that same mutable
 * instance, so InputState copies it before use.
 */
package app.physics2;

import com.badlogic.gdx.math.Vector2;

public final class Vectors {
    public static final Vectors INSTANCE = new Vectors();
    private static final Vector2 unitX = new Vector2(1.0f, 0.0f);

    public final Vector2 getUnitX() {
        return unitX;
    }

    private Vectors() {
    }
}
