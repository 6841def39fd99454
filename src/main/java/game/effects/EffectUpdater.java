package game.effects;

import java.util.Iterator;
import java.util.List;

import game.entity.DroppedWeapon;
import game.entity.PlayerList;

import util2.i_2;
import util2.r_2;

import x1.b_2;

/**
 * Advances effects each frame, either from the factory's pools or from the PlayerList passed in.
 */
public final class EffectUpdater {
    private final EffectPoolFactory effectFactory;
    private final PlayerList effectPool;

    public EffectUpdater(EffectPoolFactory effectsPoolFactory, PlayerList effectsPool) {
        this.effectFactory = effectsPoolFactory;
        this.effectPool = effectsPool;
    }

    /**
     * Pooled effects are never removed here. Idle ones are skipped but stay in the pool so the
     * factory can reuse them.
     */
    private void tickAll(float deltaTime, Iterable<? extends Effect2> iterable) {
        for (Effect2 effect : iterable) {
            if (effect.isPlaying()) {
                effect.update(deltaTime);
            }
        }
    }

    /**
     * Finished effects are disposed and removed through the iterator, which avoids
     * ConcurrentModificationException. Every element is cast to Effect, so any other type throws
     * ClassCastException.
     */
    private void tickAndRemove(float deltaTime, List pool) {
        Iterator iter = pool.iterator();

        while (iter.hasNext()) {
            Effect effect = (Effect) iter.next();
            effect.update(deltaTime);

            if (effect.isFinished()) {
                effect.dispose();
                iter.remove();
            }
        }
    }

    public final void updateEffects(float deltaTime, b_2 effectClass) {
        // Only AimIndicator is handled; any other class leaves the list untouched.
        if (i_2.a(effectClass, r_2.b(AimIndicator.class))) {
            tickAndRemove(deltaTime, effectPool.getPlayers());
        }
    }

    public final void updatePoolableEffects(float deltaTime, b_2 poolableEffectClass) {
        // Selects the pool that matches the given class. An unmatched class updates nothing.
        if (i_2.a(poolableEffectClass, r_2.b(SmoothedSprite.class))) {
            tickAll(deltaTime, effectFactory.getFlashPool());
        } else if (i_2.a(poolableEffectClass, r_2.b(RotatingSprite.class))) {
            tickAll(deltaTime, effectFactory.getSparkPool());
        } else if (i_2.a(poolableEffectClass, r_2.b(DeathAnimationEffect.class))) {
            tickAll(deltaTime, effectFactory.getDeathAnimPool());
        } else if (i_2.a(poolableEffectClass, r_2.b(FrameAnimEffect.class))) {
            tickAll(deltaTime, effectFactory.getFrameAnimPool());
        } else if (i_2.a(poolableEffectClass, r_2.b(DroppedWeapon.class))) {
            tickAll(deltaTime, effectFactory.getTracerPool());
        } else if (i_2.a(poolableEffectClass, r_2.b(PooledParticleEffect.class))) {
            tickAll(deltaTime, effectFactory.getHealParticlePool());
        } else if (i_2.a(poolableEffectClass, r_2.b(StripAnimEffect.class))) {
            tickAll(deltaTime, effectFactory.getStripAnimPool());
        }
    }
}
