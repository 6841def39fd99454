/*
 * Converts between coroutine completion states and Kotlin Result values, in both directions.
 */
package async.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class ResultUtils {
    /**
     * A CompletedExceptionally state becomes a failed Result that carries its cause, and any other
     * state is returned unchanged as the success value. The continuation argument is not read.
     */
    public static final Object resultFromCoroutine(Object state, Continuation continuation) {
        Object result;
        if (state instanceof CompletedExceptionally) {
            result = ResultKt.createFailure(((CompletedExceptionally) state).cause);
        } else {
            result = state;
        }
        return result;
    }

    public static final Object asResult(Object obj) {
        Throwable exceptionOrNull = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        // A failed Result becomes CompletedExceptionally with handled set to false. A success
        // value, including null, passes through unchanged.
        return exceptionOrNull != null ? new CompletedExceptionally(exceptionOrNull, false) : obj;
    }

    public static final Object asResultOrFail(Object state, Function1 handler) {
        // Failures are wrapped the same way as in asResult, so the handler is dropped for them.
        Throwable exceptionOrNull = state instanceof Result.Failure ? ((Result.Failure) state).exception : null;
        // A success value carries the cancellation handler along, when there is one.
        return exceptionOrNull != null ? new CompletedExceptionally(exceptionOrNull, false) : handler != null ? new CompletedWithCancellation(state, handler) : state;
    }
}
