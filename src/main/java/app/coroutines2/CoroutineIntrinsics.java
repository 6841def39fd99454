package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

/**
 * Static coroutine helpers that delegate to {@link ShootService} and {@link CoroutineIntrinsicsBase}.
 */
@SuppressWarnings("rawtypes")
public abstract class CoroutineIntrinsics {

    /**
     * Creates a coroutine for the given block.
     *
     * @param block the block to run
     * @param receiver the receiver passed to the block
     * @param completion the continuation to complete
     * @return a Continuation for the created coroutine
     */
    public static Continuation createCoroutine(Function2 block, Object receiver, Continuation completion) {
        // Delegates entirely to ShootService; this class adds no checks or state of its own.
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * Returns the continuation wrapped by {@link ShootService}.
     */
    public static Continuation intercept(Continuation completion) {
        return IntrinsicsKt.intercepted(completion);
    }

    /**
     * Runs a coroutine block and returns its result.
     */
    public static Object startCoroutine(Function2 block, Object receiver, Continuation completion) {
        // Unlike createCoroutine, this runs the block and returns whatever ShootService.start
        // returns.
        return block.invoke(receiver, completion);
    }

    /**
     * Returns the marker provided by {@link CoroutineIntrinsicsBase}.
     */
    public static Object getSuspendedMarker() {
        // The only helper here that comes from the base class rather than ShootService.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
