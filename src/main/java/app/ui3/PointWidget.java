/*
 * Scene2D widget that keeps a point made once from the constructor's coordinates; the field is
 * final and never reassigned.
 */
package app.ui3;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class PointWidget extends Widget {

    private final Vector2 position;

    public PointWidget(float x, float y) {
        position = new Vector2(x, y);
    }
}
