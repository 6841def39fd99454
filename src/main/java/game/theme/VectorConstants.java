/*
 * Shares a fixed unit vector along x, which can be read statically or through Companion.
 */
package game.theme;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VectorConstants {
   public static final Companion Companion = new Companion(null);
   /**
    * One mutable instance is returned to every caller, so a change made by one caller is seen by
    * all.
    */
   private static final Vector2 UNIT_X = new Vector2(1.0F, 0.0F);
   private static final int NO_ID;
   private static final int FIRST_ID;

   static {
      NO_ID = -1;
      FIRST_ID = 1;
   }

   public static final Vector2 getUnitX() {
      return UNIT_X;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Forwards to the static getter, so both paths return the same object.
       */
      public final Vector2 getUnitX() {
         return VectorConstants.getUnitX();
      }

      private Companion() {}
   }
}
