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

/**
 * Grenade button that draws one of three states: a loading fill while progress is below 1, the
 * stick while a pointer holds it, and the plain button otherwise. While held it reports the stick
 * offset divided by the radius.
 */
public final class GrenadeJoystick extends Widget {
    public static final Companion Companion = new Companion(null);
    private static final String buttonPath = "ui/buttonJoystick/Grenade_Button.png";
    private static final String stickBackgroundPath = "ui/buttonJoystick/Grenade_Stick_Background.png";
    private static final String stickPath = "ui/buttonJoystick/Grenade_Stick.png";
    private static final String loadingBackgroundPath = "ui/buttonJoystick/Loading_Background.png";
    private static final String loadingForegroundPath = "ui/buttonJoystick/Loading_Foreground.png";
    private final x.l_2 buttonTexture;
    private final x.l_2 stickBackgroundTexture;
    private final x.l_2 stickTexture;
    private final x.l_2 backgroundTexture;
    private final x.l_2 maskTexture;
    private final f1.f_2 frameRenderer$delegate;
    private final f1.f_2 wedgeRenderer$delegate;
    private final o0.o_2 clampRange;
    private final g0.p_2 maskShader;
    private final g0.b_2 maskBuffer;
    private final Matrix4 projection;
    private final float radius;
    private int pressedPointer;
    private final o0.o_2 pressOffset;
    private final o0.o_2 stickPosition;
    private final o0.o_2 stickTarget;
    private float progress;
    private final o0.o_2 tmpVector;
    private s1.l_2 releaseListener;
    private boolean released;
    private s1.l_2 pressListener;

    public GrenadeJoystick(p.d_2 assetManager, float joystickScale) {
        super();

        Companion companion = GrenadeJoystick.Companion;
        this.buttonTexture = companion.getButtonTexture(assetManager);
        this.stickBackgroundTexture = companion.getStickBackgroundTexture(assetManager);
        this.stickTexture = companion.getStickTexture(assetManager);
        this.backgroundTexture = companion.getLoadingBackgroundTexture(assetManager);
        this.maskTexture = companion.getLoadingForegroundTexture(assetManager);
        this.frameRenderer$delegate = f1.g_2.a(ArcRendererFactory.INSTANCE);
        this.wedgeRenderer$delegate = f1.g_2.a(WedgeRendererFactory.INSTANCE);
        // Passed to drawArc, which rotates every wedge angle by its c() value.
        this.clampRange = new o0.o_2(0.0f, 1.0f);
        this.maskShader = new g0.p_2(j.h_2.e.b("shader/mask/mask.vert"), j.h_2.e.b("shader/mask/mask.frag"));
        // Fails fast with the shader log, before the mask buffer is allocated.
        if (!this.maskShader.Y()) {
            throw new IllegalArgumentException("Shader compile error: " + this.maskShader.V());
        } else {
            // The widget takes the button texture's size. The mask buffer and projection below are
            // built from this size, so they must come after setSize.
            this.setSize(this.buttonTexture.e0(), this.buttonTexture.Y());
            // The mask buffer matches the widget in pixels. Fractional sizes are truncated by the
            // int cast.
            this.maskBuffer = new g0.b_2(x.j_2.c_2.RGBA8888, (int) this.getWidth(), (int) this.getHeight(), false);
            Matrix4 mat = (new Matrix4()).q(0.0f, 0.0f, this.getWidth(), this.getHeight());
            this.projection = mat;
            this.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int poolablePointer, int getPoolablePointer) {
                    GrenadeJoystick.handleTouchDown(GrenadeJoystick.this, x, y, poolablePointer);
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
            // Radius is half of the background's e0() scaled by joystickScale: 200 at scale 1.5
            // gives 150.
            this.radius = this.stickBackgroundTexture.e0() / 2.0f * joystickScale;
            // -1 means no pointer holds the stick. isPressed() tests for values above -1.
            this.pressedPointer = -1;
            this.pressOffset = new o0.o_2();
            this.stickPosition = new o0.o_2();
            this.stickTarget = new o0.o_2();
            this.tmpVector = new o0.o_2();
        }
    }

    public GrenadeJoystick(p.d_2 assetManager, float joystickScale, int defaultsMask, t1.e_2 constructorMarker) {
        // Bit 2 of defaultsMask selects the default scale of 1.0 and ignores the joystickScale
        // passed in.
        this(assetManager, (defaultsMask & 2) != 0 ? 1.0f : joystickScale);
    }

    private final com.badlogic.gdx.graphics.g2d.n_2 getFrameRenderer() {
        return (com.badlogic.gdx.graphics.g2d.n_2) this.frameRenderer$delegate.getValue();
    }

    private final g0.q_2 getWedgeRenderer() {
        return (g0.q_2) this.wedgeRenderer$delegate.getValue();
    }

    /**
     * Divides the centre-relative stick offset by radius, so an offset equal to the radius has
     * length 1.
     */
    private final o0.o_2 getClampedStick() {
        o0.o_2 stickOffset = this.tmpVector.x(this.stickTarget);
        stickOffset = VectorMath.divide(stickOffset, this.radius);
        o0.o_2 stickDirection = stickOffset.d(0.0f, 1.0f);
        return stickDirection;
    }

    private final void drawButton(Batch spriteBatch) {
        spriteBatch.setColor(this.getColor());
        spriteBatch.draw(this.buttonTexture, this.getX(), this.getY(), this.buttonTexture.e0(), this.buttonTexture.Y());
    }

    private final void drawStick(Batch spriteBatch, o0.o_2 stickPosition) {
        // Centres the background on the widget: x = getX() + width/2 - backgroundWidth/2.
        float backgroundX = this.getX() - this.stickBackgroundTexture.e0() / 2.0f + this.getWidth() / 2.0f;
        float backgroundY = this.getY() - this.stickBackgroundTexture.e0() / 2.0f + this.getHeight() / 2.0f;
        spriteBatch.setColor(this.getColor());
        spriteBatch.draw(this.stickBackgroundTexture, backgroundX, backgroundY, this.stickBackgroundTexture.e0(), this.stickBackgroundTexture.Y());
        spriteBatch.draw(this.stickTexture, stickPosition.x - this.buttonTexture.e0() / 2.0f, stickPosition.y - this.buttonTexture.Y() / 2.0f, this.stickTexture.e0(), this.stickTexture.Y());
    }

    private final void drawWithMask(Batch batch) {
        batch.setColor(this.getColor());
        batch.draw(this.backgroundTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        batch.h();
        // Render the not yet loaded part as a filled pie into the mask buffer
        g0.c_2 buffer = this.maskBuffer;
        buffer.v();
        // Clearing to all-zero first means only the wedge drawn below marks the mask.
        j.h_2.g.k(0.0f, 0.0f, 0.0f, 0.0f);
        // 16384 is the colour buffer bit
        j.h_2.g.l0(16384);
        this.getWedgeRenderer().l0(this.projection);
        this.getWedgeRenderer().setColor(Color.WHITE);
        this.getWedgeRenderer().d(g0.q_2.a_2.Filled);
        // The wedge covers 1 - progress of the circle. Its radius is half the buffer diagonal, so
        // it reaches the corners: a 100x100 buffer gives about 70.7.
        this.drawArc(this.getWedgeRenderer(), (float) buffer.T() / 2.0f, (float) buffer.L() / 2.0f, 1.0f - this.progress, (float) Math.hypot((double) buffer.T(), (double) buffer.L()) / 2.0f, this.clampRange);
        this.getWedgeRenderer().h();
        buffer.h();
        // Draw the foreground through the mask shader, mask on unit 1
        batch.setShader(this.maskShader);
        batch.v();
        this.maskShader.m0("u_mask", 1);
        this.maskBuffer.K().d(1);
        this.maskTexture.d(0);
        batch.draw(this.maskTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        batch.h();
        // Resetting the shader keeps later draws on this batch from going through the mask shader.
        batch.setShader(null);
        batch.v();
    }

    // Fills a pie of the given fraction using up to eight triangle segments
    private final void drawArc(g0.q_2 shapeRenderer, float originX, float originY, float progress, float radius, o0.o_2 clampRange) {
        // The circle is drawn as eight 45-degree triangles. With filledAngle 100, 0-45 and 45-90
        // are drawn whole, 90-100 is drawn as a sliver, and the loop stops.
        float filledAngle = 360 * o0.h_2.c(progress, 0.0f, 1.0f);
        float segmentStep = 360.0f / 8;
        // Every angle is shifted by this offset, which rotates the whole pie.
        float startOffset = clampRange.c();

        for (int i = 0; i < 8; ++i) {
            float segmentStart = i * segmentStep;
            float segmentEnd = segmentStart + segmentStep;
            if (filledAngle >= segmentEnd) {
                float startX = originX + radius * o0.h_2.f(segmentStart + startOffset);
                float startY = originY + radius * o0.h_2.t(segmentStart + startOffset);
                float endX = originX + radius * o0.h_2.f(segmentEnd + startOffset);
                float endY = originY + radius * o0.h_2.t(segmentEnd + startOffset);
                shapeRenderer.W(originX, originY, startX, startY, endX, endY);
            } else {
                if (filledAngle > segmentStart) {
                    float startX = originX + radius * o0.h_2.f(segmentStart + startOffset);
                    float startY = originY + radius * o0.h_2.t(segmentStart + startOffset);
                    float endX = originX + radius * o0.h_2.f(filledAngle + startOffset);
                    float endY = originY + radius * o0.h_2.t(filledAngle + startOffset);
                    shapeRenderer.W(originX, originY, startX, startY, endX, endY);
                }
                // Stops at the first segment that isn't full, so later segments are never drawn.
                break;
            }
        }
    }

    private final boolean isLoading() {
        // progress starts at 0, so a new joystick shows the loading fill until setProgress reaches
        // 1.
        return this.progress < 1.0F;
    }

    private final void moveStick(float x, float y, int pullRatio) {
        // Only the pointer that pressed the stick can move it. Other touches are ignored.
        if (this.isPressed() && this.pressedPointer == pullRatio) {
            this.stickPosition.w(x, y);
        }
    }

    private final void pressStick(float x, float y, int pullRatio) {
        // A second touch while already pressed changes nothing. The touch coordinates are not
        // used: both the press origin and the stick start at the widget centre.
        if (!this.isPressed()) {
            this.pressedPointer = pullRatio;
            this.pressOffset.w(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
            this.stickPosition.w(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        }
    }

    private final void releaseStick(int pointer) {
        if (this.isPressed() && this.pressedPointer == pointer) {
            this.pressedPointer = -1;
            // The released flag makes the next act() fire pressListener exactly once.
            this.released = true;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        (this.stickTarget.x(this.stickPosition).B(this.pressOffset)).d(0.0F, this.radius);
        if (this.isPressed()) {
            o0.o_2 clamped = this.getClampedStick();
            s1.l_2 listener;
            // While held, the listener set through setReleaseListener receives the offset every
            // frame. The one set through setPressListener fires only in the frame after release.
            if ((listener = this.releaseListener) != null) {
                listener.f(clamped);
            }
        } else if (this.released) {
            this.released = false;
            o0.o_2 vector = this.getClampedStick();
            s1.l_2 listener;
            if ((listener = this.pressListener) != null) {
                listener.f(vector);
            }
        }

        // The listeners have already read stickTarget. This line then shifts it by pressOffset and
        // the widget position for drawStick.
        this.stickTarget.b(this.pressOffset).a(this.getX(), this.getY());
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
        if (spriteBatch != null) {
            // Loading takes precedence: while progress is below 1, neither the stick nor the
            // button is drawn.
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

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final void setPressListener(s1.l_2 listener) {
        this.pressListener = listener;
    }

    public final void setReleaseListener(s1.l_2 listener) {
        this.releaseListener = listener;
    }

    @Override
    public boolean remove() {
        // The mask buffer and both renderers are disposed here, so a removed joystick cannot be
        // added back and drawn.
        this.maskBuffer.dispose();
        this.getFrameRenderer().dispose();
        this.getWedgeRenderer().dispose();
        return super.remove();
    }

    public static final class Companion {
        public Companion(t1.e_2 constructorMarker) {
            this();
        }

        public final x.l_2 getButtonTexture(p.d_2 assetManager) {
            x.l_2 map = MapLoaderKt.loadMap(assetManager, GrenadeJoystick.getButtonPath());
            return map;
        }
        public final x.l_2 getStickBackgroundTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, GrenadeJoystick.getStickBackgroundPath());
        }

        public final x.l_2 getStickTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, GrenadeJoystick.getStickPath());
        }
        public final x.l_2 getLoadingBackgroundTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, GrenadeJoystick.getLoadingBackgroundPath());
        }
        public final x.l_2 getLoadingForegroundTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, GrenadeJoystick.getLoadingForegroundPath());
        }
        /**
         * All five textures must be loaded before the constructor runs, since it fetches each one
         * by path.
         */
        public final void loadTextures(p.d_2 assetManager) {
            p.a_2 buttonDescriptor = new p.a_2(GrenadeJoystick.getButtonPath(), x.l_2.class, null);
            assetManager.i0(buttonDescriptor);
            new ManagedAsset(assetManager, buttonDescriptor);

            p.a_2 stickBackgroundDescriptor = new p.a_2(GrenadeJoystick.getStickBackgroundPath(), x.l_2.class, null);
            assetManager.i0(stickBackgroundDescriptor);
            new ManagedAsset(assetManager, stickBackgroundDescriptor);

            p.a_2 stickDescriptor = new p.a_2(GrenadeJoystick.getStickPath(), x.l_2.class, null);
            assetManager.i0(stickDescriptor);
            new ManagedAsset(assetManager, stickDescriptor);

            p.a_2 loadingForegroundDescriptor = new p.a_2(GrenadeJoystick.getLoadingForegroundPath(), x.l_2.class, null);
            assetManager.i0(loadingForegroundDescriptor);
            new ManagedAsset(assetManager, loadingForegroundDescriptor);

            p.a_2 loadingBackgroundDescriptor = new p.a_2(GrenadeJoystick.getLoadingBackgroundPath(), x.l_2.class, null);
            assetManager.i0(loadingBackgroundDescriptor);
            new ManagedAsset(assetManager, loadingBackgroundDescriptor);
        }

        /**
         * Unloads by the same paths that loadTextures queued.
         */
        public final void unloadTextures(p.d_2 assetManager) {
            assetManager.r0(GrenadeJoystick.getButtonPath());
            assetManager.r0(GrenadeJoystick.getStickPath());
            assetManager.r0(GrenadeJoystick.getStickBackgroundPath());
            assetManager.r0(GrenadeJoystick.getLoadingForegroundPath());
            assetManager.r0(GrenadeJoystick.getLoadingBackgroundPath());
        }

        private Companion() {
        }
    }

    public static final void handleTouchDown(GrenadeJoystick joystick, float x, float y, int pointer) {
        joystick.pressStick(x, y, pointer);
    }

    public static final void moveStickStatic(GrenadeJoystick joystick, float x, float y, int pointer) {
        joystick.moveStick(x, y, pointer);
    }

    public static final void handleTouchUp(GrenadeJoystick joystick, int pointer) {
        joystick.releaseStick(pointer);
    }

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
