package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.n_2;
import com.badlogic.gdx.graphics.g2d.r_2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import functions.Function0;

import game.util.Lazy;
import game.util.LazyFactory;

import graphics.Drawable2;
import graphics.ImageBuffer;

import math.MathFunctions;

import platform.FileAccess;

import render.OffscreenBuffer;
import render.OffscreenBufferBase;

import util2.NullChecks;

/**
 * Displays a Texture that can be filled and emptied, horizontally.
 */
public final class TextureFillWidget extends Widget {
    private OffscreenBuffer frameBuffer;
    private final Lazy batchLazy;
    private final Lazy regionLazy;
    private r_2 region;
    private float lastValue;
    private final Drawable2 backgroundTexture;
    private Matrix4 projection;
    private final Drawable2 frontTexture;
    private float value;

    public TextureFillWidget(Drawable2 frontTexture, Drawable2 backgroundTexture) {
        super();
        NullChecks.checkParameter(frontTexture, "frontTexture");
        NullChecks.checkParameter(backgroundTexture, "backgroundTexture");
        this.frontTexture = frontTexture;
        this.backgroundTexture = backgroundTexture;
        // Starts half filled. lastValue defaults to 0, so the first act() always redraws the
        // buffer.
        value = 0.5F;
        projection = new Matrix4();
        batchLazy = LazyFactory.create(BatchFactory.INSTANCE);
        // The front region is built on first use, not in the constructor.
        regionLazy = LazyFactory.create(new Function0() {
            @Override
            public final r_2 invoke() {
                return new r_2(frontTexture);
            }
        });
        setSize(backgroundTexture.getWidth(), backgroundTexture.getHeight());
        // The offscreen buffer is sized once from the background. Later size changes do not resize
        // it.
        frameBuffer = new OffscreenBuffer(ImageBuffer.Format.RGBA8888, (int) getWidth(), (int) getHeight(), false);
        r_2 textureRegion = new r_2((Drawable2) frameBuffer.getColorTexture());
        textureRegion.a(false, true);
        region = textureRegion;

        // The projection maps buffer pixels 1:1 at the buffer's size.
        Matrix4 matrix4 = new Matrix4().setToOrtho2D(0.0F, 0.0F, getWidth(), getHeight());
        NullChecks.checkExpression(matrix4, "setToOrtho2D(...)");
        projection = matrix4;
    }

    private final r_2 getRegion() {
        return (r_2) regionLazy.getValue();
    }

    private final n_2 batch() {
        return (n_2) batchLazy.getValue();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Redraws only when the value has changed since the last redraw, using exact float
        // comparison.
        if (lastValue == value) return;

        lastValue = value;

        OffscreenBufferBase frameBuffer = this.frameBuffer;

        // Redraw the background and the filled part of the front texture into the offscreen buffer
        frameBuffer.begin();
        // Clears to fully transparent so the unpainted areas of the buffer stay transparent.
        FileAccess.gl.clearColor(0f, 0f, 0f, 0f);
        FileAccess.gl.clear(16384);

        batch().l0(projection);
        batch().setColor(Color.WHITE);
        batch().k0(1, 771);
        batch().v();
        batch().m(backgroundTexture, 0f, 0f);
        // The width is value times the front texture width. For example, 0.3 × 200 = 60, and the
        // int cast truncates toward zero.
        getRegion().p((int) (getRegion().f().getWidth() * value));
        batch().i(getRegion(), 0f, 0f);
        batch().h();

        frameBuffer.end();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Draws the cached buffer texture stretched to the widget bounds and tinted by the widget
        // color.
        r_2 texture = this.region;
        if (batch != null) {
            batch.setColor(getColor());
        }
        if (batch != null) {
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public float getPrefHeight() {
        // Preferred size equals the current size, which the constructor sets from the background
        // texture.
        return getHeight();
    }

    @Override
    public float getPrefWidth() {
        return getWidth();
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float newValue) {
        // Values are clamped to 0..1, so 1.4 is stored as 1. act() picks up the change on the next
        // frame.
        this.value = MathFunctions.clamp(newValue, 0.0F, 1.0F);
    }

    @Override
    public boolean remove() {
        // Releases the per-widget buffer and batch before detaching.
        frameBuffer.dispose();
        batch().dispose();
        return super.remove();
    }

    static final class BatchFactory implements Function0 {
        public static final BatchFactory INSTANCE = new BatchFactory();

        @Override
        public final n_2 invoke() {
            return new n_2();
        }

        BatchFactory() {
            super();
        }
    }
}
