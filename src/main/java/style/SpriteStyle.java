/*
 * Mutable render settings for one texture region: layer, per-axis scale, blend mode, and glow and
 * shadow effects that are built only when first asked for.
 */
package style;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import effects.Glow;
import effects.Shadow;

import render.RenderStyle;

public class SpriteStyle implements RenderStyle {
    private RenderStyle.BlendMode mode;

    private int layer;
    private float scaleX;
    private float scaleY;

    private Glow glow;
    private Shadow shadow;

    private TextureRegion region;


    /**
     * Blend mode starts as ALPHA; layer and both scales stay at 0, not 1, and region is stored
     * without a null check.
     */
    public SpriteStyle(TextureRegion region) {
        this.mode = RenderStyle.BlendMode.ALPHA;
        this.region = region;
    }

    @Override
    public int getLayer() {
        return this.layer;
    }

    @Override
    public void setLayer(int value) {
        this.layer = value;
    }

    @Override
    public float getScaleX() {
        return this.scaleX;
    }

    @Override
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    @Override
    public float getScaleY() {
        return this.scaleY;
    }

    @Override
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    public TextureRegion getRegion() {
        return this.region;
    }

    // Created on first access.
    @Override
    public Glow getGlow() {
        // Later calls return the same Glow, so changes made through it persist in this style.
        if (this.glow == null) {
            this.glow = new Glow();
        }
        return this.glow;
    }

    // Created on first access.
    @Override
    public Shadow getShadow() {
        if (this.shadow == null) {
            this.shadow = new Shadow();
        }
        return this.shadow;
    }
}
