package async.core;

import app.coroutines.Continuation;

import game.util.Result;
import game.util.ResultKt;

public abstract class ResultUtils {
    public static final Object resultFromCoroutine(Object $this$result, Continuation continuation) {
        Object success;
        // A failed completion becomes a Result failure with the same cause; any other value is
        // wrapped as success.
        if ($this$result instanceof CompletedExceptionally) {
            Result.Companion companion = Result.Companion;
            success = Result.b(ResultKt.createFailure(((CompletedExceptionally) $this$result).cause));
        } else {
            success = Result.b($this$result);
        }
        return success;
    }

    public static final Object asResult(Object obj) {
        Throwable exceptionOrNull = Result.exceptionOrNull(obj);
        // A Result failure becomes CompletedExceptionally with its cause; a success value passes
        // through unchanged.
        return exceptionOrNull != null ? new CompletedExceptionally(exceptionOrNull, false, 2, null) : obj;
    }

    public static final Object asResultOrFail(Object $this$result, OnFailure handler) {
        Throwable exceptionOrNull = Result.exceptionOrNull($this$result);
        return exceptionOrNull != null ? new CompletedExceptionally(exceptionOrNull, false, 2, null) : $this$result;
    }
}
