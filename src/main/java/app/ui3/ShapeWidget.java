/*
 * Scene2D widget that keeps a reference to whatever Shape2D is passed to its constructor, such as
 * a Rectangle or Circle.
 */
package app.ui3;

import com.badlogic.gdx.math.Shape2D;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class ShapeWidget extends Widget {

    private Shape2D shape;

    public ShapeWidget(Shape2D shape) {
        this.shape = shape;
    }
}
