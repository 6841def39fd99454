/*
 * Scene2D widget that holds a reference to an Image without adding it as a child or drawing it.
 */
package app.ui3;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class ImageWidget extends Widget {

    private Image image;

    public ImageWidget(Image image) {
        this.image = image;
    }
}
