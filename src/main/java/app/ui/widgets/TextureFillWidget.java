/*
 * Shows a horizontal fill bar, with the front texture drawn over the background and cropped from
 * the left to a width proportional to value in 0..1. act renders this composite into an offscreen
 * FrameBuffer only when value changed since the last render. draw then places the buffer's color
 * texture at the widget's bounds, tinted by the actor color. The batch and the front region are
 * created lazily on first use, and remove disposes the buffer and the batch.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Displays a Texture that can be filled and emptied, horizontally.
 */
public final class TextureFillWidget extends Widget {
    private FrameBuffer frameBuffer;
    private final Lazy batchLazy;
    private final Lazy regionLazy;
    private TextureRegion region;
    /**
     * Holds the value at the last buffer render; act compares it with value to decide whether to
     * redraw.
     */
    private float lastValue;
    private final Texture backgroundTexture;
    private Matrix4 projection;
    private final Texture frontTexture;
    private float value;

    public TextureFillWidget(Texture frontTexture, Texture backgroundTexture) {
        super();
        Intrinsics.checkNotNullParameter(frontTexture, "frontTexture");
        Intrinsics.checkNotNullParameter(backgroundTexture, "backgroundTexture");
        this.frontTexture = frontTexture;
        this.backgroundTexture = backgroundTexture;
        // Starts half filled. lastValue starts at -1, outside 0..1, so the first act() always
        // redraws the buffer.
        value = 0.5F;
        lastValue = -1F;
        projection = new Matrix4();
        batchLazy = LazyKt.lazy(BatchFactory.INSTANCE);
        regionLazy = LazyKt.lazy(new Function0() {
            @Override
            public final TextureRegion invoke() {
                return new TextureRegion(frontTexture);
            }
        });
        setSize(backgroundTexture.getWidth(), backgroundTexture.getHeight());
        // The buffer takes the background's pixel size, truncated to int, which is also the widget
        // size set just above.
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) getWidth(), (int) getHeight(), false);
        TextureRegion textureRegion = new TextureRegion((Texture) frameBuffer.getColorBufferTexture());
        // Framebuffer textures are stored bottom-up, so the region is flipped vertically to draw
        // upright.
        textureRegion.flip(false, true);
        region = textureRegion;

        // Maps one unit to one buffer pixel with the origin at the bottom left; it is used only
        // when drawing into the buffer.
        Matrix4 matrix4 = new Matrix4().setToOrtho2D(0.0F, 0.0F, getWidth(), getHeight());
        Intrinsics.checkNotNullExpressionValue(matrix4, "setToOrtho2D(...)");
        projection = matrix4;
    }

    private final TextureRegion getRegion() {
        return (TextureRegion) regionLazy.getValue();
    }

    private final SpriteBatch batch() {
        return (SpriteBatch) batchLazy.getValue();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Exact float equality is enough here, because value only changes through setValue.
        if (lastValue == value) return;

        lastValue = value;

        GLFrameBuffer frameBuffer = this.frameBuffer;

        // Redraw the background and the filled part of the front texture into the offscreen buffer
        frameBuffer.begin();
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch().setProjectionMatrix(projection);
        batch().setColor(Color.WHITE);
        // The source colour is added unscaled by its own alpha, over the destination scaled by one
        // minus the source alpha.
        batch().setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch().begin();
        batch().draw(backgroundTexture, 0f, 0f);
        // Crops the region to the filled fraction of the front texture's width, truncated; a
        // 200-pixel texture at value 0.25 gives 50 pixels.
        getRegion().setRegionWidth((int) (getRegion().getTexture().getWidth() * value));
        batch().draw(getRegion(), 0f, 0f);
        batch().end();

        frameBuffer.end();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        TextureRegion texture = this.region;
        if (batch != null) {
            batch.setColor(getColor());
        }
        if (batch != null) {
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public float getPrefHeight() {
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
        // Clamped to 0..1, so 1.4 stores 1 and -0.2 stores 0; the buffer is redrawn on the next
        // act.
        this.value = MathUtils.clamp(newValue, 0.0F, 1.0F);
    }

    @Override
    public boolean remove() {
        // Calling batch() here creates the batch first if act never ran.
        frameBuffer.dispose();
        batch().dispose();
        return super.remove();
    }

    static final class BatchFactory implements Function0 {
        public static final BatchFactory INSTANCE = new BatchFactory();

        @Override
        public final SpriteBatch invoke() {
            return new SpriteBatch();
        }

        BatchFactory() {
            super();
        }
    }
}
