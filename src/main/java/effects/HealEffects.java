/*
 * A singleton that hands out pooled heal particle effects. The pool behind it is built by
 * HealParticleFactory through a lazy holder when an effect is first requested.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import game.util.Lazy;
import game.util.LazyKt;

public final class HealEffects {
    public static final HealEffects INSTANCE = new HealEffects();

    private static final Lazy particleHolder = LazyKt.lazy(HealParticleFactory.INSTANCE);

    private final ParticleEffectPool getParticle() {
        return (ParticleEffectPool) particleHolder.getValue();
    }

    public final ParticleEffectPool.PooledEffect getParticleState() {
        // Each call takes an effect from the libGDX pool, which reuses a freed effect or copies
        // the template.
        return (ParticleEffectPool.PooledEffect) getParticle().obtain();
    }

    private HealEffects() {
    }
}
