/*
 * A single shared coroutine dispatcher that names itself Dispatchers.IO and sends every block to
 * the default scheduler, tagged with the blocking task context.
 */
package e2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

final class k_2 extends CoroutineDispatcher {
   public static final k_2 INSTANCE = new k_2();

   private k_2() {
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism) {
      LimitedDispatcherKt.checkParallelism(parallelism);
      // Values at or above TasksKt.MAX_POOL_SIZE go to this, lower ones to the superclass.
      return parallelism >= TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
   }

   @Override
   public String toString() {
      return "Dispatchers.IO";
   }

   @Override
   public void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
      // The coroutine context argument is not read; each block goes to the scheduler with the
      // blocking context and false as the last flag.
      DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(block, TasksKt.BlockingContext, false);
   }
}
