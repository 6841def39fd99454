/*
 * Scene2D widget that stores a rectangle from its constructor in a private field, apart from the
 * actor's own position and size.
 */
package app.ui3;

import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class RectWidget extends Widget {

    private Rectangle bounds;

    public RectWidget(float x, float y, float width, float height) {
        bounds = new Rectangle(x, y, width, height);
    }
}
