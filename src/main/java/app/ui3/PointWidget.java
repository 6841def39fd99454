package app.ui3;

import geom.Vector2;

import ui.Widget;

public class PointWidget extends Widget {

    /**
     * Final, so the reference is set once, in the constructor.
     */
    private final Vector2 position;

    public PointWidget(float x, float y) {
        position = new Vector2(x, y);
    }
}
