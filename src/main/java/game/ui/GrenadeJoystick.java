/*
 * Joystick-style button widget with three visual states, chosen each frame in draw. While progress
 * is below 1 it shows a loading image revealed through a pie-shaped mask. While a pointer is held
 * it shows a stick over its background, and otherwise it shows a plain button. Touch events reach
 * pressStick, moveStick and releaseStick through static bridges, and only the first pointer that
 * touches is tracked. act turns the touch position into an offset clamped to radius and hands
 * getClampedStick's result to the drag listener on every held frame, or to the release listener
 * once after release. It then shifts the offset into parent coordinates for drawStick.
 */
package game.ui;

import app.assets.ManagedAsset;
import app.math.VectorMath;
import maps.MapLoaderKt;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GrenadeJoystick extends Widget {
    public static final Companion Companion = new Companion(null);
    private static final String buttonPath = "ui/buttonJoystick/Grenade_Button.png";
    private static final String stickBackgroundPath = "ui/buttonJoystick/Grenade_Stick_Background.png";
    private static final String stickPath = "ui/buttonJoystick/Grenade_Stick.png";
    private static final String loadingBackgroundPath = "ui/buttonJoystick/Loading_Background.png";
    private static final String loadingForegroundPath = "ui/buttonJoystick/Loading_Foreground.png";
    private final Texture buttonTexture;
    private final Texture stickBackgroundTexture;
    private final Texture stickTexture;
    private final Texture backgroundTexture;
    private final Texture maskTexture;
    private final Lazy frameRenderer$delegate;
    /**
     * ShapeRenderer built on the first getValue, which happens in the first drawWithMask call; it
     * fills the loading wedge into maskBuffer.
     */
    private final Lazy wedgeRenderer$delegate;
    private final Vector2 startDirection;
    /**
     * Compiled in the constructor from the mask vertex and fragment shaders; drawWithMask installs
     * it on the caller's batch for one draw and then restores the default shader.
     */
    private final ShaderProgram maskShader;
    /**
     * Off-screen RGBA target sized to the widget at construction; later size changes do not resize
     * it, so the wedge is always drawn at these original pixel dimensions.
     */
    private final FrameBuffer maskBuffer;
    /**
     * Orthographic projection from (0, 0) to the widget size, so ShapeRenderer coordinates map
     * one-to-one onto maskBuffer pixels.
     */
    private final Matrix4 projection;
    /**
     * Largest length, in widget units, that the stick offset may reach; set in the constructor
     * from the stick background width.
     */
    private final float radius;
    /**
     * Pointer index that owns the stick, or -1 when no pointer is held; isPressed tests only this.
     */
    private int pressedPointer;
    /**
     * Point the offset is measured from; pressStick sets it to the widget centre.
     */
    private final Vector2 pressOffset;
    /**
     * Latest touch position of the owning pointer in the widget's local coordinates, not yet
     * clamped.
     */
    private final Vector2 stickPosition;
    /**
     * Reused every act: first it holds the clamped offset from pressOffset, then the same offset
     * moved into parent coordinates as the knob centre for drawStick.
     */
    private final Vector2 stickTarget;
    /**
     * Loading fraction set from outside; while it is below 1 the loading mask is drawn instead of
     * the button or the stick.
     */
    private float progress;
    /**
     * Scratch vector, so getClampedStick allocates no new Vector2 per frame.
     */
    private final Vector2 tmpVector;
    private Function1 dragListener;
    /**
     * Set by releaseStick and cleared in the next act, after the release listener has run.
     */
    private boolean released;
    private Function1 releaseListener;

    public GrenadeJoystick(AssetManager assetManager, float joystickScale) {
        super();

        Companion companion = GrenadeJoystick.Companion;
        this.buttonTexture = companion.getButtonTexture(assetManager);
        this.stickBackgroundTexture = companion.getStickBackgroundTexture(assetManager);
        this.stickTexture = companion.getStickTexture(assetManager);
        this.backgroundTexture = companion.getLoadingBackgroundTexture(assetManager);
        this.maskTexture = companion.getLoadingForegroundTexture(assetManager);
        this.frameRenderer$delegate = LazyKt.lazy(ArcRendererFactory.INSTANCE);
        this.wedgeRenderer$delegate = LazyKt.lazy(WedgeRendererFactory.INSTANCE);
        // Passed to drawArc, which rotates every wedge angle by its angleDeg() value.
        this.startDirection = new Vector2(0.0f, 1.0f);
        this.maskShader = new ShaderProgram(Gdx.files.internal("shader/mask/mask.vert"), Gdx.files.internal("shader/mask/mask.frag"));
        // A shader that fails to compile aborts construction with its log in the exception, before
        // the widget is sized or any buffer is created.
        if (!this.maskShader.isCompiled()) {
            throw new IllegalArgumentException("Shader compile error: " + this.maskShader.getLog());
        } else {
            // Widget bounds come from the button texture, and every draw mode places its images
            // relative to these bounds.
            this.setSize(this.buttonTexture.getWidth(), this.buttonTexture.getHeight());
            // The float size is truncated to whole pixels for the buffer.
            this.maskBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) this.getWidth(), (int) this.getHeight(), false);
            Matrix4 mat = (new Matrix4()).setToOrtho2D(0.0f, 0.0f, this.getWidth(), this.getHeight());
            this.projection = mat;
            // touchDown returns true so scene2d keeps sending this listener the drag and up events
            // of that pointer.
            this.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    GrenadeJoystick.handleTouchDown(GrenadeJoystick.this, x, y, pointer);
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    GrenadeJoystick.moveStickStatic(GrenadeJoystick.this, x, y, pointer);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    GrenadeJoystick.handleTouchUp(GrenadeJoystick.this, pointer);
                }
            });
            // Radius is half of the background's getWidth() scaled by joystickScale: 200 at scale 1.5
            // gives 150.
            this.radius = this.stickBackgroundTexture.getWidth() / 2.0f * joystickScale;
            // Starts unpressed.
            this.pressedPointer = -1;
            this.pressOffset = new Vector2();
            this.stickPosition = new Vector2();
            this.stickTarget = new Vector2();
            this.tmpVector = new Vector2();
        }
    }

    /**
     * Default-argument constructor: when bit 2 of defaultsMask is set, the scale falls back to
     * 1.0f, so a mask of 2 ignores the joystickScale passed in.
     */
    public GrenadeJoystick(AssetManager assetManager, float joystickScale, int defaultsMask, DefaultConstructorMarker constructorMarker) {
        this(assetManager, (defaultsMask & 2) != 0 ? 1.0f : joystickScale);
    }

    private final SpriteBatch getFrameRenderer() {
        return (SpriteBatch) this.frameRenderer$delegate.getValue();
    }

    private final ShapeRenderer getWedgeRenderer() {
        return (ShapeRenderer) this.wedgeRenderer$delegate.getValue();
    }

    /**
     * Copies stickTarget into tmpVector, passes it with radius to VectorMath.divide, and clamp
     * then limits the length to at most 1. It must run before the last line of act shifts
     * stickTarget into parent coordinates.
     */
    private final Vector2 getClampedStick() {
        Vector2 stickOffset = this.tmpVector.set(this.stickTarget);
        stickOffset = VectorMath.divide(stickOffset, this.radius);
        Vector2 stickDirection = stickOffset.clamp(0.0f, 1.0f);
        return stickDirection;
    }

    /**
     * Draws the button at the widget's position and at the texture's own size, tinted with the
     * actor colour.
     */
    private final void drawButton(Batch spriteBatch) {
        spriteBatch.setColor(this.getColor());
        spriteBatch.draw(this.buttonTexture, this.getX(), this.getY(), this.buttonTexture.getWidth(), this.buttonTexture.getHeight());
    }

    /**
     * The stick background is centred on the widget centre whatever its own size: a widget at (10,
     * 20) sized 100x100 with a 200-pixel background gives backgroundX = 10 - 100 + 50 = -40. The
     * knob is centred on the stickPosition argument, which act supplies in parent coordinates.
     */
    private final void drawStick(Batch spriteBatch, Vector2 stickPosition) {
        float backgroundX = this.getX() - this.stickBackgroundTexture.getWidth() / 2.0f + this.getWidth() / 2.0f;
        float backgroundY = this.getY() - this.stickBackgroundTexture.getHeight() / 2.0f + this.getHeight() / 2.0f;
        spriteBatch.setColor(this.getColor());
        spriteBatch.draw(this.stickBackgroundTexture, backgroundX, backgroundY, this.stickBackgroundTexture.getWidth(), this.stickBackgroundTexture.getHeight());
        spriteBatch.draw(this.stickTexture, stickPosition.x - this.stickTexture.getWidth() / 2.0f, stickPosition.y - this.stickTexture.getHeight() / 2.0f, this.stickTexture.getWidth(), this.stickTexture.getHeight());
    }

    /**
     * Expects the batch to be drawing on entry and leaves it drawing on exit; in between it ends
     * the batch twice, once to render into maskBuffer and once to swap the shader back.
     */
    private final void drawWithMask(Batch batch) {
        batch.setColor(this.getColor());
        batch.draw(this.backgroundTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        // Ending the batch flushes the background before GL output is switched to maskBuffer.
        batch.end();
        // Render the not yet loaded part as a filled pie into the mask buffer
        GLFrameBuffer buffer = this.maskBuffer;
        buffer.begin();
        // Clearing to transparent black leaves every pixel outside the wedge at zero alpha.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.getWedgeRenderer().setProjectionMatrix(this.projection);
        this.getWedgeRenderer().setColor(Color.WHITE);
        this.getWedgeRenderer().begin(ShapeRenderer.ShapeType.Filled);
        // The wedge covers 1 - progress of the circle, so progress 0.25 fills 270 degrees. Its
        // radius is half the buffer diagonal, about 70.7 for 100x100, so for a square buffer the
        // wedge reaches the corners.
        this.drawArc(this.getWedgeRenderer(), (float) buffer.getWidth() / 2.0f, (float) buffer.getHeight() / 2.0f, 1.0f - this.progress, (float) Math.hypot((double) buffer.getWidth(), (double) buffer.getHeight()) / 2.0f, this.startDirection);
        this.getWedgeRenderer().end();
        buffer.end();
        // Draw the foreground through the mask shader, mask on unit 1
        batch.setShader(this.maskShader);
        batch.begin();
        this.maskShader.setUniformi("u_mask", 1);
        // Texture.bind(unit) also makes that unit active, so binding the mask texture to unit 0
        // last leaves unit 0 active for the batch's own texture.
        this.maskBuffer.getColorBufferTexture().bind(1);
        this.maskTexture.bind(0);
        batch.draw(this.maskTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        batch.end();
        // Restores the default shader and reopens the batch, matching the state the caller passed
        // in.
        batch.setShader(null);
        batch.begin();
    }

    // Fills a pie of the given fraction using up to eight triangle segments
    private final void drawArc(ShapeRenderer shapeRenderer, float originX, float originY, float progress, float radius, Vector2 startDirection) {
        // The fraction is clamped to [0, 1] before scaling, e.g. 0.3 fills 108 degrees.
        float filledAngle = 360 * MathUtils.clamp(progress, 0.0f, 1.0f);
        float segmentStep = 360.0f / 8;
        // angleDeg of (0, 1) is 90, so with the caller's startDirection the first segment begins
        // straight up and the fill grows counter-clockwise.
        float startOffset = startDirection.angleDeg();

        // Each 45-degree segment is drawn whole while filledAngle reaches its end. The first
        // segment it does not reach gets a triangle cut at filledAngle and ends the loop. For 100
        // degrees: 0-45 and 45-90 are whole, 90-100 is partial, then the loop breaks.
        for (int i = 0; i < 8; ++i) {
            float segmentStart = i * segmentStep;
            float segmentEnd = segmentStart + segmentStep;
            if (filledAngle >= segmentEnd) {
                float startX = originX + radius * MathUtils.cosDeg(segmentStart + startOffset);
                float startY = originY + radius * MathUtils.sinDeg(segmentStart + startOffset);
                float endX = originX + radius * MathUtils.cosDeg(segmentEnd + startOffset);
                float endY = originY + radius * MathUtils.sinDeg(segmentEnd + startOffset);
                shapeRenderer.triangle(originX, originY, startX, startY, endX, endY);
            } else {
                // A filledAngle exactly on a segment boundary, including 0, draws no zero-width
                // triangle.
                if (filledAngle > segmentStart) {
                    float startX = originX + radius * MathUtils.cosDeg(segmentStart + startOffset);
                    float startY = originY + radius * MathUtils.sinDeg(segmentStart + startOffset);
                    float endX = originX + radius * MathUtils.cosDeg(filledAngle + startOffset);
                    float endY = originY + radius * MathUtils.sinDeg(filledAngle + startOffset);
                    shapeRenderer.triangle(originX, originY, startX, startY, endX, endY);
                }
                break;
            }
        }
    }

    /**
     * progress starts at 0, so a new widget shows the loading state until setProgress receives 1
     * or more.
     */
    private final boolean isLoading() {
        return this.progress < 1.0F;
    }

    /**
     * Only the owning pointer moves the stick; clamping to radius happens later, in act.
     */
    private final void moveStick(float x, float y, int pointer) {
        if (this.isPressed() && this.pressedPointer == pointer) {
            this.stickPosition.set(x, y);
        }
    }

    /**
     * A second touch while one pointer is held is ignored. The touch coordinates are not used: the
     * offset origin and the stick both start at the widget centre, so the first offset is zero.
     */
    private final void pressStick(float x, float y, int pointer) {
        if (!this.isPressed()) {
            this.pressedPointer = pointer;
            this.pressOffset.set(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
            this.stickPosition.set(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        }
    }

    /**
     * Pointers other than the owner are ignored.
     */
    private final void releaseStick(int pointer) {
        if (this.isPressed() && this.pressedPointer == pointer) {
            this.pressedPointer = -1;
            // The released flag makes the next act() fire releaseListener exactly once.
            this.released = true;
        }
    }

    @Override
    public void act(float delta) {
        // Each frame, stickTarget is rebuilt from stickPosition minus pressOffset and clamped to
        // length radius: radius 150 and a touch offset of (300, 0) give (150, 0). Rebuilding from
        // stickPosition keeps the previous frame's shift from accumulating.
        super.act(delta);
        (this.stickTarget.set(this.stickPosition).sub(this.pressOffset)).clamp(0.0F, this.radius);
        // Drag callbacks run even while loading, because only draw checks isLoading.
        if (this.isPressed()) {
            Vector2 clamped = this.getClampedStick();
            Function1 listener;
            // While held, the listener set through setDragListener receives the offset every
            // frame. The one set through setReleaseListener fires only in the frame after release.
            if ((listener = this.dragListener) != null) {
                listener.invoke(clamped);
            }
        } else if (this.released) {
            this.released = false;
            Vector2 vector = this.getClampedStick();
            Function1 listener;
            if ((listener = this.releaseListener) != null) {
                listener.invoke(vector);
            }
        }

        // Moves the offset back past pressOffset and the widget position into parent coordinates,
        // giving the knob centre for drawStick; the listeners above must run before this line.
        this.stickTarget.add(this.pressOffset).add(this.getX(), this.getY());
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
        // A null batch draws nothing.
        if (spriteBatch != null) {
            // Loading takes priority: while progress is below 1, neither the stick nor the button
            // is drawn, even if a pointer is held.
            if (this.isLoading()) {
                this.drawWithMask(spriteBatch);
            } else if (this.isPressed()) {
                this.drawStick(spriteBatch, this.stickTarget);
            } else {
                this.drawButton(spriteBatch);
            }
        }
    }

    private final boolean isPressed() {
        return this.pressedPointer > -1;
    }

    /**
     * Not clamped here; any value of 1 or more ends the loading display.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * The listener receives the clamped offset once, in the act after release; null removes it.
     */
    public final void setReleaseListener(Function1 listener) {
        this.releaseListener = listener;
    }

    /**
     * Called with the clamped offset on every act while the stick is held; null removes it.
     */
    public final void setDragListener(Function1 listener) {
        this.dragListener = listener;
    }

    /**
     * Frees the frame buffer and both renderers before detaching, so the widget should not be
     * drawn again afterwards; the textures stay with the AssetManager.
     */
    @Override
    public boolean remove() {
        this.maskBuffer.dispose();
        this.getFrameRenderer().dispose();
        this.getWedgeRenderer().dispose();
        return super.remove();
    }

    /**
     * Loads, fetches and unloads the five textures by their static paths.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Each getter fetches one texture by its path through MapLoaderKt.loadTexture.
         */
        public final Texture getButtonTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, GrenadeJoystick.getButtonPath());
        }
        public final Texture getStickBackgroundTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, GrenadeJoystick.getStickBackgroundPath());
        }

        public final Texture getStickTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, GrenadeJoystick.getStickPath());
        }
        public final Texture getLoadingBackgroundTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, GrenadeJoystick.getLoadingBackgroundPath());
        }
        public final Texture getLoadingForegroundTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, GrenadeJoystick.getLoadingForegroundPath());
        }
        /**
         * Queues each texture on the AssetManager and wraps its descriptor in a ManagedAsset;
         * queued assets are only ready once the manager has been updated.
         */
        public final void loadTextures(AssetManager assetManager) {
            AssetDescriptor buttonDescriptor = new AssetDescriptor(GrenadeJoystick.getButtonPath(), Texture.class, null);
            assetManager.load(buttonDescriptor);
            new ManagedAsset(assetManager, buttonDescriptor);

            AssetDescriptor stickBackgroundDescriptor = new AssetDescriptor(GrenadeJoystick.getStickBackgroundPath(), Texture.class, null);
            assetManager.load(stickBackgroundDescriptor);
            new ManagedAsset(assetManager, stickBackgroundDescriptor);

            AssetDescriptor stickDescriptor = new AssetDescriptor(GrenadeJoystick.getStickPath(), Texture.class, null);
            assetManager.load(stickDescriptor);
            new ManagedAsset(assetManager, stickDescriptor);

            AssetDescriptor loadingForegroundDescriptor = new AssetDescriptor(GrenadeJoystick.getLoadingForegroundPath(), Texture.class, null);
            assetManager.load(loadingForegroundDescriptor);
            new ManagedAsset(assetManager, loadingForegroundDescriptor);

            AssetDescriptor loadingBackgroundDescriptor = new AssetDescriptor(GrenadeJoystick.getLoadingBackgroundPath(), Texture.class, null);
            assetManager.load(loadingBackgroundDescriptor);
            new ManagedAsset(assetManager, loadingBackgroundDescriptor);
        }

        /**
         * Unloads the same five paths directly through AssetManager.unload.
         */
        public final void unloadTextures(AssetManager assetManager) {
            assetManager.unload(GrenadeJoystick.getButtonPath());
            assetManager.unload(GrenadeJoystick.getStickPath());
            assetManager.unload(GrenadeJoystick.getStickBackgroundPath());
            assetManager.unload(GrenadeJoystick.getLoadingForegroundPath());
            assetManager.unload(GrenadeJoystick.getLoadingBackgroundPath());
        }

        private Companion() {
        }
    }

    /**
     * Static bridges that the anonymous input listener calls to reach the private press, move and
     * release methods.
     */
    public static final void handleTouchDown(GrenadeJoystick joystick, float x, float y, int pointer) {
        joystick.pressStick(x, y, pointer);
    }

    public static final void moveStickStatic(GrenadeJoystick joystick, float x, float y, int pointer) {
        joystick.moveStick(x, y, pointer);
    }

    public static final void handleTouchUp(GrenadeJoystick joystick, int pointer) {
        joystick.releaseStick(pointer);
    }

    /**
     * Path getters shared by the constructor's lookups and the load and unload methods, so each
     * path is written once.
     */
    public static final String getButtonPath() {
        return buttonPath;
    }

    public static final String getStickBackgroundPath() {
        return stickBackgroundPath;
    }

    public static final String getStickPath() {
        return stickPath;
    }

    public static final String getLoadingBackgroundPath() {
        return loadingBackgroundPath;
    }

    public static final String getLoadingForegroundPath() {
        return loadingForegroundPath;
    }
}
