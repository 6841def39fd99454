/*
 * Advances the Box2D world by a fixed 1/30 s on each step() call, with 6 velocity and 2 position
 * iterations.
 */
package game.input;

import com.badlogic.gdx.physics.box2d.World;

import kotlin.jvm.internal.Intrinsics;

public final class PhysicsStepper {

   private final World world;

   public PhysicsStepper(World world) {
      Intrinsics.checkNotNullParameter(world, "world");
      this.world = world;
   }

   public final void step() {
      this.world.step(1.0F / 30.0F, 6, 2);
   }
}
