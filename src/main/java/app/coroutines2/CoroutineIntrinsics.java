package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

/**
 * Static coroutine helpers that delegate to {@link IntrinsicsKt} and {@link Function2}.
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
        // Delegates entirely to IntrinsicsKt; this class adds no checks or state of its own.
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * Returns the continuation wrapped by {@link IntrinsicsKt}.
     */
    public static Continuation intercept(Continuation completion) {
        return IntrinsicsKt.intercepted(completion);
    }

    /**
     * Runs a coroutine block and returns its result.
     */
    public static Object startCoroutine(Function2 block, Object receiver, Continuation completion) {
        // Unlike createCoroutine, this runs the block and returns whatever block.invoke
        // returns.
        return block.invoke(receiver, completion);
    }

    /**
     * Returns the marker provided by {@link IntrinsicsKt}.
     */
    public static Object getSuspendedMarker() {
        // As with createCoroutine and intercept the value comes from kotlin coroutine intrinsics.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
