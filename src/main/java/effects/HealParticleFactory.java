/*
 * Builds the particle pool for the heal effect. It loads the effect definition from internal
 * assets, scales it by the meter size of one pixel, and wraps it in a pool that copies it on
 * demand.
 */
package effects;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import app.physics2.PixelUnits;

import com.badlogic.gdx.Gdx;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class HealParticleFactory extends Lambda implements Function0 {
    public static final HealParticleFactory INSTANCE = new HealParticleFactory();

    HealParticleFactory() {
        super(0);
    }

    @Override
    public final ParticleEffectPool invoke() {
        ParticleEffect effect = new ParticleEffect();

        FileHandle particleFile = Gdx.files.internal("effects/particle/heal_particle.p");
        // Images named inside the .p file are looked up in the effects/particle directory.
        effect.load(particleFile, Gdx.files.internal("effects/particle"));
        // Scaling by pixelsToMeters(1) converts the effect's pixel-based sizes into world units.
        effect.scaleEffect(PixelUnits.pixelsToMeters(1));

        // The pool starts with capacity 1 and keeps at most 10 free effects. Anything freed beyond
        // that is not kept.
        return new ParticleEffectPool(effect, 1, 10);
    }
}
