package app.sound;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import app.physics2.PixelUnits;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.utils.Disposable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SoundEffect implements Disposable {
    public static final Factory factory = new Factory();
    private final Sound sound;
    private final Lazy bounds;

    public static final class Factory {
        public SoundEffect create(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            // Each call creates a new Sound. The caller owns the returned effect and must dispose
            // it to release that sound.
            Sound sound = Gdx.audio.newSound(Gdx.files.internal(path));
            Intrinsics.checkNotNullExpressionValue(sound, "newSound(...)");
            return new SoundEffect(sound);
        }

        private Factory() {
        }
    }

    public SoundEffect(Sound sound) {
        Intrinsics.checkNotNullParameter(sound, "sound");
        this.sound = sound;
        // Bounds are sized from the screen size converted from pixels to meters, and play moves
        // them onto the listener. They are sized once, on first use, so later changes are not picked up.
        this.bounds = LazyKt.lazy(new Function0<Rectangle>() {
            @Override
            public final Rectangle invoke() {
                return new Rectangle(0.0f, 0.0f, PixelUnits.pixelsToMeters(Gdx.graphics.getWidth()), PixelUnits.pixelsToMeters(Gdx.graphics.getHeight()));
            }
        });
    }

    /**
     * Plays at full volume wherever the listener is.
     */
    public final void play() {
        this.sound.play();
    }

    /**
     * Plays only when position lies inside a screen-sized area centred on listener, so sounds
     * off screen are not heard.
     */
    public final void play(Vector2 position, Vector2 listener) {
        Rectangle area = ((Rectangle) this.bounds.getValue()).setCenter(listener);
        if (area.contains(position)) {
            this.sound.play();
        }
    }

    @Override
    public void dispose() {
        this.sound.dispose();
    }
}
