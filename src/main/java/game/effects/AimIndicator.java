/*
 * Draws an arrow-shaped marker that slides from just past one point toward another. The marker is
 * four local vertices drawn as two colored triangles. The constructor fixes its shape, colors and
 * heading, and a single-pass tween moves the shared center vector along the line. Each update
 * advances the tween, pauses the sprite batch, draws through the shape renderer, and then restarts
 * the batch, so update must run while that batch is drawing. The tween's end callback sets the
 * flag that isFinished reports.
 */
package game.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import animation2.VectorInterpolator;

import app.animation.TweenAnimation;

import kotlin.Unit;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Array;

public final class AimIndicator implements Effect {

    /**
     * Chooses filled or outline drawing in update; updateVertices sets it to true.
     */
    private boolean filled;
    private boolean finished;
    private final ShapeRenderer shapeRenderer;
    private final SpriteBatch spriteBatch;
    private final float length;
    /**
     * Reused each frame: it is reset to identity and rebuilt, so no matrix is allocated per draw.
     */
    private final Matrix4 transform = new Matrix4();
    private final float durationFactor = 0.1F;

    /**
     * Local-space shape: 0 is the tail at (-length, 0), 1 and 3 are the sides, and 2 is the tip at
     * the origin.
     */
    private Array<Vector2> vertices;
    private Array<Color> colors;

    private float alpha = 1;
    private final Vector2 center = new Vector2();
    private final float angle;

    private final TweenAnimation tween;

    public AimIndicator(Vector2 from, Vector2 to, ShapeRenderer shapeRenderer, SpriteBatch spriteBatch, float length) {
        this.shapeRenderer = shapeRenderer;
        this.spriteBatch = spriteBatch;
        this.length = length;
        vertices = new Array<>(4);
        vertices.addAll(new Vector2[]{new Vector2(), new Vector2(), new Vector2(), new Vector2()});
        colors = new Array<>(4);
        colors.addAll(new Color[]{new Color(), new Color(), new Color(), new Color()});

        updateVertices(0.075f, Color.YELLOW, Color.YELLOW, Color.ORANGE, Color.ORANGE);

        Vector2 dir = to.cpy().sub(from);
        // This is the heading in degrees from the x axis. The tip points along +x locally, so
        // rotating by this angle aims the tip at to.
        angle = dir.angle();

        // dir.nor() normalizes dir in place, so the start is one unit past from. The duration
        // still uses the full distance: 5 units gives 0.5 * 0.1 = 0.05 s.
        Vector2 start = new Vector2(from).add(dir.nor());
        VectorInterpolator interpolator = new VectorInterpolator(start, to, it -> {
            center.set((Vector2) it);
            return Unit.INSTANCE;
        });

        // the duration grows with the distance, up to 0.1 seconds
        tween = new TweenAnimation.Builder(interpolator)
                .duration(MathUtils.clamp(from.dst(to) * 0.1f, 0.0f, 1.0f) * durationFactor)
                .repeatCount(1)
                .onEnd(() -> {
                    finished = true;
                    return Unit.INSTANCE;
                })
                .build();
    }

    private void updateVertices(float width, Color tailColor, Color tipColor, Color sideColor1, Color sideColor2) {
        filled = true;
        // Keeps the side points inside the shape: with width 0.075 and length 0.05 they sit at x =
        // -0.025, and otherwise at x = -width.
        float sideDepth = width > length ? length / 2 : width;

        vertices.get(0).set(-length, 0);
        vertices.get(1).set(-sideDepth, +width / 2);
        vertices.get(2).set(0, 0);
        vertices.get(3).set(-sideDepth, -width / 2);

        // Tail and tip take tailColor and tipColor, and the two side points take sideColor1 and sideColor2.
        colors.get(0).set(tailColor);
        colors.get(1).set(sideColor1);
        colors.get(2).set(tipColor);
        colors.get(3).set(sideColor2);
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void update(float delta) {
        tween.update(delta);
        spriteBatch.end();
        Matrix4 current = shapeRenderer.getTransformMatrix();
        transform.idt();
        // The rotation acts on the vertices first, around the tip, and then the translation puts
        // the tip at center.
        transform.translate(center.x, center.y, 0).rotate(0, 0, 1, angle);
        shapeRenderer.setTransformMatrix(transform);

        // Drawn in the batch's world projection, which the shape renderer would otherwise only get later in the frame.
        shapeRenderer.setProjectionMatrix(spriteBatch.getProjectionMatrix());
        shapeRenderer.begin(filled ? ShapeRenderer.ShapeType.Filled : ShapeRenderer.ShapeType.Line);
        shapeRenderer.triangle(vertices.get(0).x, vertices.get(0).y, vertices.get(1).x, vertices.get(1).y, vertices.get(2).x, vertices.get(2).y, colors.get(0), colors.get(1), colors.get(2));
        shapeRenderer.triangle(vertices.get(2).x, vertices.get(2).y, vertices.get(3).x, vertices.get(3).y, vertices.get(0).x, vertices.get(0).y, colors.get(2), colors.get(3), colors.get(0));

        shapeRenderer.end();
        shapeRenderer.setTransformMatrix(current);
        // Leaves the shape renderer with an identity transform for whatever draws with it next.
        shapeRenderer.getTransformMatrix().idt();
        spriteBatch.begin();
    }

    @Override
    public void dispose() {

    }
}
