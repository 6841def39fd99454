package app.coroutines2;

import app.coroutines.Continuation;

import functions.PairAction;

/**
 * Static coroutine helpers that delegate to {@link ShootService} and {@link CoroutineIntrinsicsBase}.
 */
@SuppressWarnings("rawtypes")
public abstract class CoroutineIntrinsics extends CoroutineIntrinsicsBase {

    /**
     * Creates a coroutine for the given block.
     *
     * @param block the block to run
     * @param receiver the receiver passed to the block
     * @param completion the continuation to complete
     * @return a Continuation for the created coroutine
     */
    public static Continuation createCoroutine(PairAction block, Object receiver, Continuation completion) {
        // Delegates entirely to ShootService; this class adds no checks or state of its own.
        return ShootService.create(block, receiver, completion);
    }

    /**
     * Returns the continuation wrapped by {@link ShootService}.
     */
    public static Continuation intercept(Continuation completion) {
        return ShootService.wrap(completion);
    }

    /**
     * Runs a coroutine block and returns its result.
     */
    public static Object startCoroutine(PairAction block, Object receiver, Continuation completion) {
        // Unlike createCoroutine, this runs the block and returns whatever ShootService.start
        // returns.
        return ShootService.start(block, receiver, completion);
    }

    /**
     * Returns the marker provided by {@link CoroutineIntrinsicsBase}.
     */
    public static Object getSuspendedMarker() {
        // The only helper here that comes from the base class rather than ShootService.
        return CoroutineIntrinsicsBase.suspendedMarker();
    }
}
