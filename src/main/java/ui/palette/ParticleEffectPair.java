/*
 * Drives a box sink and a point sink as a unit, both made by one factory in one colour. moveTo
 * stretches the box between two points and places the point at the end, and visibility switches
 * both together, starting hidden.
 */
package ui.palette;

import noop.BoxSink;
import noop.PointSink;
import noop.RendererFactory;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.math.Vector2;

public class ParticleEffectPair {

    private final BoxSink particles;

    private final PointSink glow;

    public ParticleEffectPair(RendererFactory rendererFactory, Color color) {
        this.particles = rendererFactory.createBox(new Vector2(), new Vector2(), -1.0f, color);
        this.glow = rendererFactory.createPoint(new Vector2(), 0.1f, -1.0f, color);
        setVisible(false);
    }

    public void reset() {
        setVisible(false);
    }

    public void moveTo(Vector2 startPoint, Vector2 endPoint) {
        this.particles.onBox(startPoint, endPoint);
        this.glow.onPoint(endPoint);
    }

    public void setVisible(boolean visible) {
        this.particles.setActive(visible);
        this.glow.setActive(visible);
    }
}
