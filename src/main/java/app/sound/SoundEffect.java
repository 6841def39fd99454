package app.sound;

import game.util.Lazy;
import game.util.g_2;

import j.Gdx;

import o0.n_2;

import app.physics2.PixelUnits;

import s.Sound;

import s0.Disposable;

import s1.Function0;

import util2.Intrinsics;

public final class SoundEffect implements Disposable {
    public static final Factory factory = new Factory();
    private final Sound sound;
    private final Lazy bounds;

    public static final class Factory {
        public SoundEffect create(String path) {
            Intrinsics.f(path, "path");
            // Each call creates a new Sound. The caller owns the returned effect and must dispose
            // it to release that sound.
            Sound sound = Gdx.c.d(Gdx.e.b(path));
            Intrinsics.e(sound, "newSound(...)");
            return new SoundEffect(sound);
        }

        private Factory() {
        }
    }

    public SoundEffect(Sound sound) {
        Intrinsics.f(sound, "sound");
        this.sound = sound;
        // Bounds start at the origin and are sized from two Gdx.b values converted from pixels to
        // meters. They are computed once, on first use, so later changes are not picked up.
        this.bounds = g_2.a(new Function0<n_2>() {
            @Override
            public final n_2 invoke() {
                return new n_2(0.0f, 0.0f, PixelUnits.pixelsToMeters(Gdx.b.a()), PixelUnits.pixelsToMeters(Gdx.b.b()));
            }
        });
    }

    @Override
    public void dispose() {
        this.sound.dispose();
    }
}
