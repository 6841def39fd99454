/*
 * Scene2D widget that records text-label settings: the text, a rectangle from the constructor,
 * font name and size, style flags and string alignments. Setters exist for the style and alignment
 * values, while the text and rectangle are fixed at construction.
 */
package app.ui3;

import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class Label2 extends Widget {

    private float spacing = 0;

    private String label = "";

    private int fontSize = 16;

    private String fontName = "";

    private boolean bold = false;

    private boolean italic = false;

    private boolean outlined = false;

    private boolean clipped = false;

    private boolean enabled = true;

    private boolean visible = true;

    /**
     * Alignments are free strings, not checked against any set of values. The defaults are left
     * and top.
     */
    private String alignX = "left";
    private String alignY = "top";

    private Rectangle bounds;

    public Label2(float x, float y, float width, float height, String label) {
        bounds = new Rectangle(x, y, width, height);
        // The label is stored as given, so a null argument replaces the empty-string default with
        // null.
        this.label = label;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setAlignX(String alignX) {
        this.alignX = alignX;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public void setAlignY(String alignY) {
        this.alignY = alignY;
    }

    public void setVisible(boolean visible) {
        // Overrides Actor.setVisible and keeps the flag in this class's own field without calling
        // super, so Actor.isVisible does not change.
        this.visible = visible;
    }
}
