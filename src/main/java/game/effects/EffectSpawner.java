/*
 * Gets an aim beam from the pool factory for a from/to pair and adds it to the tracer list's
 * players. The factory receives copies of both vectors, and a null result adds nothing.
 */
package game.effects;

import com.badlogic.gdx.math.Vector2;

import game.entity.PlayerList;

public final class EffectSpawner {
   private final EffectPoolFactory effectsPoolFactory;
   private final PlayerList tracers;

   public EffectSpawner(EffectPoolFactory effectsPoolFactory, PlayerList tracers) {
      this.effectsPoolFactory = effectsPoolFactory;
      this.tracers = tracers;
   }

   public final void spawn(Vector2 from, Vector2 to) {
      AimIndicator effect = this.effectsPoolFactory.createBeam(from.cpy(), to.cpy());
      if (effect != null) {
         this.tracers.getPlayers().add(effect);
      }
   }
}
