/*
 * Aliases libGDX's predefined colours; each field is the same Color object as its Color constant,
 * so changing one changes both.
 */
package ui.palette;

import com.badlogic.gdx.graphics.Color;

public abstract class Colors {
    public static final Color yellow = Color.YELLOW;
    public static final Color red = Color.RED;
    public static final Color magenta = Color.MAGENTA;
    public static final Color orange = Color.ORANGE;
    public static final Color green = Color.GREEN;
    public static final Color cyan = Color.CYAN;
    public static final Color blue = Color.BLUE;
}
