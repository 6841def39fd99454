package app.ui3;

import geom.Shape;

import ui.Widget;

public class ShapeWidget extends Widget {

    private Shape shape;

    public ShapeWidget(Shape shape) {
        // The given shape reference is kept as passed, null included.
        this.shape = shape;
    }
}
