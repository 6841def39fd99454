package game.util;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A discriminated union that encapsulates successful outcome with a value
 * or a failure with an arbitrary [Throwable] exception.
 */
public final class Result implements Serializable {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            // Two failures are equal when their exceptions match under Intrinsics.areEqual.
            return other instanceof Result.Failure && Intrinsics.areEqual(exception, ((Result.Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString(){
            return "Failure(" + exception + ")";
        }
    }

    /**
     * Holds either the success value itself or a Failure wrapping the exception.
     */
    private final Object value;

    private Result(Object value) {
        this.value = value;
    }

    /**
     * Returns its argument unchanged, and the static helpers below take such raw values.
     */
    public static Object constructorImpl(Object value) {
        return value;
    }

    /**
     * Wraps a raw value. Equality and hash of the wrapper follow that raw value.
     */
    public static final Result boxImpl(Object value) {
        return new Result(value);
    }

    /**
     * Returns `true` if this instance represents successful outcome.
     * In this case [isFailure] returns `false`.
     */
    public static final boolean isSuccess(Object value) {
        // Any value that is not a Failure counts as success, null included.
        return !(value instanceof Result.Failure);
    }

    /**
     * Returns `true` if this instance represents failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    public static final boolean isFailure(Object value) {
        return value instanceof Result.Failure;
    }

    /**
     * Returns the encapsulated exception if this instance represents [failure][Result.isFailure] or `null`
     * if it is [success][Result.isSuccess].
     */
    public static final Throwable exceptionOrNull(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure)value).exception : null;
    }

    /**
     * Returns a string `Success(v)` if this instance represents [success][Result.isSuccess]
     * where `v` is a string representation of the value or a string `Failure(x)` if
     * it is [failure][isFailure] where `x` is a string representation of the exception.
     */
    public static String toStringImpl(Object value) {
        // A null success prints as Success(null).
        return value instanceof Result.Failure ? value.toString() : "Success(" + value + ")";
    }

    @Override
    public boolean equals(Object o) {
        return Result.equalsImpl(this.value, o);
    }

    public static boolean equalsImpl(Object thisObj, Object other) {
        // Only a boxed Result can be equal, so a raw value passed as other is not.
        if (!(other instanceof Result)) {
            return false;
        }

        final Object unbox = ((Result)other).unbox();
        return Intrinsics.areEqual(thisObj, unbox);
    }

    @Override
    public int hashCode() {
        return Result.hashCodeImpl(this.value);
    }

    public static int hashCodeImpl(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    public final Object unbox() {
        return this.value;
    }

    @Override
    public String toString() {
        return Result.toStringImpl(this.value);
    }
}
