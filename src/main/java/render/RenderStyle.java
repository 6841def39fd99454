/*
 * Contract for per-region drawing settings. Layer and the x and y scale are read-write, while
 * region, glow and shadow are read-only. ALPHA is the only blend mode.
 */
package render;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import effects.Glow;
import effects.Shadow;

/**
 * Render settings around one region: blend mode, layer, scale, glow and shadow.
 */
public interface RenderStyle {
    enum BlendMode {
        ALPHA
    }

    int getLayer();

    void setLayer(int value);

    float getScaleX();

    void setScaleX(float scaleX);

    float getScaleY();

    void setScaleY(float scaleY);

    TextureRegion getRegion();

    Glow getGlow();

    Shadow getShadow();
}
