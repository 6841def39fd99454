package game.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResultKt {
    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");

        return new Result.Failure(exception);
    }

    /**
     * Throws the encapsulated exception if the result is a failure.
     */
    public static final void throwOnFailure(Object result) {
        // Any value other than a Failure returns normally.
        if (result instanceof Result.Failure)
            throw ResultKt.<RuntimeException>sneakyThrow(((Result.Failure)result).exception);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so nothing is converted. The return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
