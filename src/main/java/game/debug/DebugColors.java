/*
 * Holds a single shared instance that hands out the libGDX blue and green colours through getters.
 */
package game.debug;

import com.badlogic.gdx.graphics.Color;

public final class DebugColors {
    public static final DebugColors INSTANCE = new DebugColors();
    private static final Color blue = Color.BLUE;
    private static final Color green = Color.GREEN;

    public final Color getGreen() {
        return green;
    }

    public final Color getBlue() {
        return blue;
    }

    private DebugColors() {
    }
}
