package e2;

import async.core.d0_2;

final class k_2 extends d0_2 {
   /**
    * Single shared instance; the private constructor allows no other.
    */
   public static final k_2 f = new k_2();

   private k_2() {
   }

   @Override
   public d0_2 A(int parallelism, String name) {
      c2.k_2.a(parallelism);
      // Values at or above j_2.d go to c2.k_2.b, lower ones to the superclass.
      return (d0_2)(parallelism >= j_2.d ? c2.k_2.b((d0_2)this, name) : super.A(parallelism, name));
   }

   @Override
   public String toString() {
      return "Dispatchers.IO";
   }

   @Override
   public void x(j1.g_2 context, Runnable block) {
      c_2.l.E(block, true, false);
   }
}
