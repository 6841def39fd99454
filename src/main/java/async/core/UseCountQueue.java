/*
 * A dispatcher base that counts its current uses and keeps a FIFO queue of pending tasks that the
 * caller drains one by one. useCount packs two counters into one long: each exclusive use adds
 * 1<<32 and each shared use adds 1, so shared uses sit in the low 32 bits. A decrementUseCount
 * must use the same flag as its matching incrementUseCount, or the wrong half changes. When the
 * count drops to zero or below after a shared use has been recorded, onIdle runs. Tasks go in
 * through enqueue and come out through runNext, and nextAvailableTime reports 0 while any task
 * waits.
 */
package async.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.Task;

import kotlin.collections.ArrayDeque;

/**
 * Dispatcher that counts its current uses and keeps a queue of pending tasks.
 */
public abstract class UseCountQueue extends CoroutineDispatcher {

    private long useCount; // exclusive uses are counted in the upper 32 bits
    private boolean hasPendingIdle;
    private ArrayDeque pending;

    private long unitFor(boolean exclusive) {
        return exclusive ? (1L << 32) : 1L;
    }

    /**
     * Bridge for the default argument. Bit 0 of mask means exclusive was omitted and defaults to
     * false, and a non-null obj is rejected as a super call.
     */
    public static void incrementUseCount$default(UseCountQueue queue, boolean exclusive, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: incrementUseCount");
        }
        if ((mask & 1) != 0) {
            exclusive = false;
        }
        queue.incrementUseCount(exclusive);
    }

    abstract public void onIdle();

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        return this;
    }

    public final void decrementUseCount(boolean exclusive) {
        this.useCount -= unitFor(exclusive);
        // Example: one exclusive use plus one shared use gives 4294967297. Removing the shared use
        // leaves 4294967296, which is still positive, so onIdle does not run.
        if (this.useCount > 0) {
            return;
        }
        // onIdle runs only if some shared use has set hasPendingIdle. Exclusive uses alone never
        // set it.
        if (hasPendingIdle) {
            onIdle();
        }
    }

    public final void enqueue(Task task) {
        ArrayDeque queue = this.pending;
        // The deque is created on the first enqueue, so a dispatcher that never receives a task
        // holds no queue.
        if (queue == null) {
            queue = new ArrayDeque();
            this.pending = queue;
        }
        queue.addLast(task);
    }

    protected long nextAvailableTime() {
        ArrayDeque queue = this.pending;
        if (queue == null) {
            return Long.MAX_VALUE;
        }
        // 0 means a queued task can run now. Long.MAX_VALUE means there is nothing to run.
        return !queue.isEmpty() ? 0 : Long.MAX_VALUE;
    }

    public final void incrementUseCount(boolean exclusive) {
        this.useCount = this.useCount + unitFor(exclusive);
        if (!exclusive) {
            this.hasPendingIdle = true;
        }
    }

    public final boolean isBusy() {
        // True once at least one exclusive use is held, that is, when the count is at least
        // 4294967296. Shared uses alone stay below that while they fit in the low 32 bits.
        return this.useCount >= unitFor(true);
    }

    public final boolean isQueueEmpty() {
        ArrayDeque queue = this.pending;
        return queue != null ? queue.isEmpty() : true;
    }

    public final boolean runNext() {
        Task task;
        ArrayDeque queue = this.pending;
        // Returns false when there is no queue or it is empty. Otherwise the oldest task runs on
        // the calling thread and the method returns true.
        if (queue == null || (task = (Task) queue.removeFirstOrNull()) == null) {
            return false;
        }
        task.run();
        return true;
    }
}
