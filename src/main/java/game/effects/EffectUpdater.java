/*
 * Advances effects of one class per call, with the class chosen by a Kotlin class object. Pooled
 * effects come from EffectPoolFactory's pools and are updated only while they report playing.
 * AimIndicator tracers live in the PlayerList's list; they are updated until finished, then
 * disposed and removed.
 */
package game.effects;

import java.util.Iterator;
import java.util.List;

import game.entity.DroppedWeapon;
import game.entity.PlayerList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

public final class EffectUpdater {
    private final EffectPoolFactory effectFactory;
    private final PlayerList tracers;

    public EffectUpdater(EffectPoolFactory effectsPoolFactory, PlayerList tracers) {
        this.effectFactory = effectsPoolFactory;
        this.tracers = tracers;
    }

    /**
     * Instances that are not playing stay in the pool untouched. They play again only after an
     * obtain method starts them.
     */
    private void tickAll(float deltaTime, Iterable<? extends Effect2> iterable) {
        for (Effect2 effect : iterable) {
            if (effect.isPlaying()) {
                effect.update(deltaTime);
            }
        }
    }

    /**
     * Removal goes through the iterator so the list can shrink during the walk. A finished effect
     * is disposed before it leaves the list.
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

    /**
     * Only AimIndicator is handled here. For any other class, or null, since areEqual is
     * null-safe, nothing happens.
     */
    public final void updateEffects(float deltaTime, KClass effectClass) {
        if (Intrinsics.areEqual(effectClass, Reflection.getOrCreateKotlinClass(AimIndicator.class))) {
            tickAndRemove(deltaTime, tracers.getPlayers());
        }
    }

    /**
     * Compares the class with each pooled type in turn and ticks the first match; for example,
     * SmoothedSprite ticks the flash pool. An unmatched class does nothing.
     */
    public final void updatePoolableEffects(float deltaTime, KClass poolableEffectClass) {
        if (Intrinsics.areEqual(poolableEffectClass, Reflection.getOrCreateKotlinClass(SmoothedSprite.class))) {
            tickAll(deltaTime, effectFactory.getFlashPool());
        } else if (Intrinsics.areEqual(poolableEffectClass, Reflection.getOrCreateKotlinClass(RotatingSprite.class))) {
            tickAll(deltaTime, effectFactory.getSparkPool());
        } else if (Intrinsics.areEqual(poolableEffectClass, Reflection.getOrCreateKotlinClass(DeathAnimationEffect.class))) {
            tickAll(deltaTime, effectFactory.getDeathAnimPool());
        } else if (Intrinsics.areEqual(poolableEffectClass, Reflection.getOrCreateKotlinClass(FrameAnimEffect.class))) {
            tickAll(deltaTime, effectFactory.getFrameAnimPool());
        } else if (Intrinsics.areEqual(poolableEffectClass, Reflection.getOrCreateKotlinClass(DroppedWeapon.class))) {
            tickAll(deltaTime, effectFactory.getDroppedWeaponPool());
        } else if (Intrinsics.areEqual(poolableEffectClass, Reflection.getOrCreateKotlinClass(PooledParticleEffect.class))) {
            tickAll(deltaTime, effectFactory.getHealParticlePool());
        } else if (Intrinsics.areEqual(poolableEffectClass, Reflection.getOrCreateKotlinClass(StripAnimEffect.class))) {
            tickAll(deltaTime, effectFactory.getStripAnimPool());
        }
    }
}
