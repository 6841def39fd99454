package app.ui3;

import geom.Quad;

import ui.Widget;

public class RectWidget extends Widget {

    private Quad bounds;

    /**
     * The constructor is the only place bounds gets assigned.
     */
    public RectWidget(float x, float y, float width, float height) {
        bounds = new Quad(x, y, width, height);
    }
}
