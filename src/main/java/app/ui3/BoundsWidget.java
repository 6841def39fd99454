/*
 * Scene2D widget that stores a rectangle from its constructor in its own private field, separate
 * from the actor's own position and size.
 */
package app.ui3;

import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class BoundsWidget extends Widget {

    private Rectangle frame;

    public BoundsWidget(float x, float y, float width, float height) {
        frame = new Rectangle(x, y, width, height);
    }
}
