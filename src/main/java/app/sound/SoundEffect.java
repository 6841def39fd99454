package app.sound;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Rectangle;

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
        // Bounds start at the origin and are sized from two Gdx.b values converted from pixels to
        // meters. They are computed once, on first use, so later changes are not picked up.
        this.bounds = LazyKt.lazy(new Function0<Rectangle>() {
            @Override
            public final Rectangle invoke() {
                return new Rectangle(0.0f, 0.0f, PixelUnits.pixelsToMeters(Gdx.graphics.getWidth()), PixelUnits.pixelsToMeters(Gdx.graphics.getHeight()));
            }
        });
    }

    @Override
    public void dispose() {
        this.sound.dispose();
    }
}
