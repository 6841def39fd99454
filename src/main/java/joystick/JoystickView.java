/*
 * Floating on-screen joystick: a touch anywhere in the widget puts the stick's centre there, and
 * dragging moves the handle up to maxRadius away. The input listener only records the touch-down
 * point, the latest drag point and the captured pointer; act turns those into a direction vector
 * each frame, passes it to the listener, and stores the handle's position for draw. While no
 * pointer is held, the stick is drawn at a fixed rest point given as fractions of the widget's
 * size.
 */
package joystick;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import app.math.VectorMath;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Texture;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JoystickView extends Widget {
    private final Texture background;
    private final Texture handle;
    /**
     * originX and originY are fractions of the widget's width and height for the rest position,
     * e.g. 0.4 of a 500-wide widget is 200.
     */
    private final float originX;
    private final float originY;
    private final float maxRadius;
    private final float deadZone;

    private Function1 listener;

    /**
     * Captured pointer id, or -1 when free; libGDX pointer ids start at 0.
     */
    private int pointer;

    /**
     * origin and touchPos are in widget-local coordinates; knobPos ends each act in parent
     * coordinates, with getX and getY added.
     */
    private final Vector2 origin;
    private final Vector2 touchPos;
    private final Vector2 knobPos;
    /**
     * scratch is overwritten each frame and is the vector passed for zero output, so a listener
     * that keeps the reference sees it change.
     */
    private final Vector2 scratch;
    private final Vector2 baseDraw;
    private final Vector2 drawPos;

    // Bit 0x10 of defaults selects a radius scale of 1, bit 0x20 a dead zone of 0.1.
    public JoystickView(Texture background, Texture handle, float originX, float originY, float maxRadiusScale, float deadZone, int defaults, DefaultConstructorMarker marker) {
        // Example: defaults 48 (0x30) sets both bits, so whatever maxRadiusScale and deadZone were
        // passed become 1 and 0.1.
        this(background, handle, originX, originY, (defaults & 0x10) != 0 ? 1.0F : maxRadiusScale, (defaults & 0x20) != 0 ? 0.1F : deadZone);
    }

    public JoystickView(Texture background, Texture handle, float originX, float originY, float maxRadiusScale, float deadZone) {
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(handle, "handle");
        this.background = background;
        this.handle = handle;
        this.originX = originX;
        this.originY = originY;
        this.deadZone = deadZone;

        // Returning true from touchDown makes scene2d route the drag and up events for that
        // pointer back to this listener.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointerId, int button) {
                JoystickView.this.pressAt(x, y, pointerId);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointerId) {
                JoystickView.this.moveKnob(x, y, pointerId);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointerId, int button) {
                JoystickView.this.releasePointer(pointerId);
            }
        });

        // Half the background width, scaled; e.g. a 128-pixel background at scale 1 gives 64.
        this.maxRadius = (background.getWidth() / 2.0f) * maxRadiusScale;
        this.pointer = -1;
        this.origin = new Vector2();
        this.touchPos = new Vector2();
        this.knobPos = new Vector2();
        this.scratch = new Vector2();
        this.baseDraw = new Vector2();
        this.drawPos = new Vector2();
    }

    public final void setListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Offset from the touch-down point, its length clamped to 0..maxRadius; it is rebuilt from
        // touchPos each frame, so the position offset added at the end never accumulates.
        this.knobPos.set(this.touchPos).sub(this.origin).clamp(0.0F, this.maxRadius);
        Unit unit;
        Vector2 vec;
        Vector2 norm;
        Vector2 adjusted;
        Vector2 clamped;
        if (isPressed()) {
            vec = this.scratch.set(this.knobPos);
            Intrinsics.checkNotNullExpressionValue(vec, "set(...)");
            // Divided by maxRadius so that full deflection has length 1.
            norm = VectorMath.divide(vec, this.maxRadius);
            Unit valueUnit1;
            // Deflections inside the dead zone report a zero vector.
            if (norm.len() > this.deadZone) {
                valueUnit1 = unit = Unit.INSTANCE;
            } else {
                valueUnit1 = null;
            }

            if (valueUnit1 != null) {
                // Length is capped at 1 - deadZone and then divided by it, so with deadZone 0.1 a
                // 0.6 deflection reports 0.667 and anything from 0.9 up reports 1; lengths are not
                // shifted down by the dead zone.
                adjusted = norm.limit(1.0F - this.deadZone);
                if (adjusted != null) {
                    adjusted = VectorMath.divide(adjusted, 1.0F - this.deadZone);
                    if (adjusted != null) {
                        clamped = adjusted.clamp(0.0F, 1.0F);
                        if (clamped != null) {
                            // With no listener set, control falls through to the zero-output
                            // branch, which also skips the call, and then to the final offset.
                            if (this.listener != null) {
                                Function1 listener = this.listener;
                                listener.invoke(clamped);
                                unit = Unit.INSTANCE;
                            } else {
                                unit = null;
                            }

                            if (unit != null) {
                                // Converts the clamped offset into the handle's parent-space
                                // position, the same step as at the end of the method, which this
                                // early return would otherwise skip.
                                this.knobPos.add(this.origin).add(getX(), getY());
                                return;
                            }
                        }
                    }
                }
            }
            if (this.listener != null) {
                Function1 listener = this.listener;
                vec = this.scratch.set(0.0F, 0.0F);
                Intrinsics.checkNotNullExpressionValue(vec, "set(...)");
                listener.invoke(vec);
            }
        } else {

            // While released, the listener still gets a zero vector every frame.
            if (this.listener != null) {
                Function1 listener = this.listener;
                vec = this.scratch.set(0.0F, 0.0F);
                Intrinsics.checkNotNullExpressionValue(vec, "set(...)");
                listener.invoke(vec);
            }

        }
        this.knobPos.add(this.origin).add(getX(), getY());

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Widget's draw validates layout first; with a null batch nothing is drawn.
        if (batch == null) {
            return;
        }
        // Pressed: background centred on the touch-down point, handle at knobPos. Released: both
        // at the rest point, with baseDraw in local and drawPos in parent coordinates.
        if (isPressed()) {
            drawStick(batch, this.origin, this.knobPos);
        } else {
            this.baseDraw.set(getWidth() * this.originX, getHeight() * this.originY);
            this.drawPos.set(this.baseDraw.x + getX(), this.baseDraw.y + getY());
            drawStick(batch, this.baseDraw, this.drawPos);
        }
    }

    private final boolean isPressed() {
        return this.pointer > -1;
    }

    private final void pressAt(float x, float y, int pointerId) {
        // Only the first pointer is captured; further touches are ignored until it lifts, though
        // touchDown still claims them.
        if (isPressed()) return;
        this.pointer = pointerId;
        this.origin.set(x, y);
        this.touchPos.set(x, y);
    }

    private final void moveKnob(float x, float y, int pointerId) {
        // Drags from other pointers are ignored.
        if (!isPressed() || this.pointer != pointerId) return;
        this.touchPos.set(x, y);
    }

    private final void releasePointer(int pointerId) {
        if (!isPressed() || this.pointer != pointerId) return;
        this.pointer = -1;
    }

    /**
     * base is local and gets the widget position added, while knob must already be in parent
     * coordinates; both textures are drawn centred on their point at native size, tinted by the
     * actor's colour.
     */
    private final void drawStick(Batch batch, Vector2 base, Vector2 knob) {
        batch.setColor(getColor());
        batch.draw(this.background, getX() + base.x - this.background.getWidth() / 2.0F, getY() + base.y - this.background.getHeight() / 2.0F, this.background.getWidth(), this.background.getHeight());
        batch.draw(this.handle, knob.x - this.handle.getWidth() / 2.0F, knob.y - this.handle.getHeight() / 2.0F, this.handle.getWidth(), this.handle.getHeight());
    }

    /**
     * No intrinsic size: the preferred size is whatever size layout last gave, so the parent cell
     * decides it.
     */
    @Override
    public float getPrefWidth() {
        return getWidth();
    }

    @Override
    public float getPrefHeight() {
        return getHeight();
    }

}
