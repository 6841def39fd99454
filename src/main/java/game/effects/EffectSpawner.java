package game.effects;

import com.badlogic.gdx.math.Vector2;

import game.entity.PlayerList;

public final class EffectSpawner {
   private final EffectPoolFactory effectsPoolFactory;
   private final PlayerList effectsPool;

   public EffectSpawner(EffectPoolFactory effectsPoolFactory, PlayerList effectsPool) {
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
         this.effectsPool.getPlayers().add(effect);
      }
   }
}
