/*
 * Plays a sprite-sheet animation cut from one texture, with optional per-frame sounds and
 * horizontal mirroring. The constructor only stores settings and defers slicing the texture into a
 * libGDX Animation until getAnimation is first called, which getKeyFrame and isAnimationFinished
 * both do. Callers pass an elapsed state time to getKeyFrame on each frame. It tracks the last
 * key-frame index so that a sound fires once per frame change, and it flips the returned region to
 * match flipX. dispose releases the sounds only.
 */
package animation;

import app.sound.SoundEffect;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FrameAnimation implements Disposable {
    private final boolean flipX;
    private final Vector2 origin;
    private final Map frameSound;
    private final float frameDuration;
    /**
     * Kotlin lazy holder. The default lazy mode is synchronized, so the Animation is built at most
     * once even if several threads read it first.
     */
    private final Lazy animation;
    /**
     * Index seen on the previous getKeyFrame call. It starts at 0, so a sound keyed to frame 0
     * fires only after the index has moved away and come back.
     */
    private int lastFrameIndex;

    public FrameAnimation(
            Texture texture,
            Vector2 framesCount,
            Vector2 origin,
            int frames,
            Animation.PlayMode playMode,
            boolean flipX,
            Map frameSound) {
        this.flipX = flipX;
        this.frameSound = frameSound;
        // A flipped animation mirrors the origin's x about the middle, so an origin x of 0.25
        // becomes 0.75. The unflipped case copies the vector, so later changes to the caller's
        // origin are not seen here.
        this.origin = flipX ? new Vector2(1 - origin.x, origin.y) : new Vector2(origin);
        // Fixed at 0.033 seconds per frame, about 30 frames per second, whatever the constructor
        // arguments are.
        this.frameDuration = 0.033f;
        // The animation is only built from the texture on first access
        this.animation = LazyKt.lazy(
        new Function0() {
            @Override
            public final Object invoke() {
                // The cell size is texture.getWidth() and texture.getHeight() divided by the counts, in integer
                // math. 512 over 4 gives 128, and a count below 1 throws ArithmeticException.
                TextureRegion[][] regions = TextureRegion.split(texture, texture.getWidth() / (int)framesCount.x, texture.getHeight() / (int)framesCount.y);
                // Rows are flattened in order before dropLast gets them together with frames.
                List frameList = CollectionsKt.dropLast(ArraysKt.flatten(regions), frames);
                float duration = getFrameDuration(FrameAnimation.this);
                // Ordered array with initial capacity 16, backed by a TextureRegion[] so Animation
                // holds typed regions.
                Array frameArray = new Array(true, 16, TextureRegion.class);
                app.collections.IterableUtilsKt.addAll(frameArray, frameList);
                Animation result = new Animation(duration, frameArray);
                result.setPlayMode(playMode);
                return result;
            }
        });
    }

    /**
     * Not flipped and without frame sounds.
     */
    public FrameAnimation(Texture texture, Vector2 framesCount, Vector2 origin, int frames, Animation.PlayMode playMode) {
        this(texture, framesCount, origin, frames, playMode, false, MapsKt.emptyMap());
    }

    public FrameAnimation(Texture texture, Vector2 framesCount, Vector2 origin, int frames, Animation.PlayMode playMode,
            boolean flipX, Map frameSound, int mask, DefaultConstructorMarker marker) {
        // Bits of mask choose defaults: 8 sets frames to 0 so every cell is kept, 16 selects LOOP,
        // 32 turns flipping off and 64 uses no sounds. A mask of 24 keeps all cells and loops, and
        // it takes flipX and frameSound from the arguments.
        this(texture, framesCount, origin, (mask & 8) != 0 ? 0 : frames, (mask & 16) != 0 ? Animation.PlayMode.LOOP : playMode,
                (mask & 32) != 0 ? false : flipX, (mask & 64) != 0 ? MapsKt.emptyMap() : frameSound);
    }

    public static final float getFrameDuration(FrameAnimation frameAnimation) {
        return frameAnimation.frameDuration;
    }

    private final Animation getAnimation() {
        return (Animation)this.animation.getValue();
    }

    @Override
    public void dispose() {
        // Only the sounds are disposed. The texture passed in is not, so whoever created it must
        // release it.
        Iterator iterator = this.frameSound.values().iterator();

        while(iterator.hasNext()) {
            ((SoundEffect)iterator.next()).dispose();
        }

    }

    public final TextureRegion getKeyFrame(float stateTime) {
        // A frame's sound plays when the animation moves onto that frame.
        int frameIndex = getAnimation().getKeyFrameIndex(stateTime);
        if (frameIndex != this.lastFrameIndex) {
            this.lastFrameIndex = frameIndex;
            // Keys are boxed Integer frame indices. A frame with no entry yields null and plays
            // nothing.
            SoundEffect sound = (SoundEffect) this.frameSound.get(frameIndex);
            if (sound != null) {
                sound.play();
            }
        }
        TextureRegion frame = (TextureRegion) getAnimation().getKeyFrame(stateTime);
        // flip changes the region object itself, so its current state is compared on each call and
        // toggled only when it differs from flipX.
        if(frame.isFlipX() != this.flipX) {
            frame.flip(true, false);
        }
        return frame;
    }

    public final Vector2 getOrigin() {
        return this.origin;
    }

    public final boolean isAnimationFinished(float stateTime) {
        return getAnimation().isAnimationFinished(stateTime);
    }
}
