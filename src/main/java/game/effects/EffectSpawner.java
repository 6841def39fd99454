package game.effects;

import com.badlogic.gdx.math.Vector2;

import pools.EffectPool;

public final class EffectSpawner {
   private final EffectPoolFactory effectsPoolFactory;
   private final EffectPool effectsPool;

   public EffectSpawner(EffectPoolFactory effectsPoolFactory, EffectPool effectsPool) {
      this.effectsPoolFactory = effectsPoolFactory;
      this.effectsPool = effectsPool;
   }

   /**
    * Each spawned beam joins the pool's effects list.
    */
   public final void spawn(Vector2 from, Vector2 to) {
      AimIndicator effect = this.effectsPoolFactory.createBeam(from.cpy(), to.cpy());
      // createBeam may return null, and then nothing is added.
      if (effect != null) {
         this.effectsPool.getEffects().add(effect);
      }
   }
}
