/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection. The Method objects live in a nested holder class whose static initializer runs on
 * first use, so the lookup happens once, at the first suppress call. If no matching method is
 * found, suppress does nothing.
 */
package support.throwable;

import kotlin.collections.ArraysKt;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressor {

    public void suppress(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        try {
            Method method = SuppressionMethods.addSuppressedMethod;
            if (method != null) {
                // Passing the same object as both cause and exception makes addSuppressed throw
                // IllegalArgumentException, which Method.invoke delivers wrapped in an
                // InvocationTargetException.
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // The caught throwable is rethrown unchanged and unwrapped, whether or not it is
            // checked.
            throw sneakyThrow(thrown);
        }
    }

    public kotlin.random.Random defaultPlatformRandom() {
        return new kotlin.random.FallbackThreadLocalRandom();
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails at run time; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private static final class SuppressionMethods {
        public static final SuppressionMethods instance = new SuppressionMethods();

        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        // Looks up Throwable.addSuppressed(Throwable) and Throwable.getSuppressed() reflectively
        static {
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            Method addSuppressed = null;
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // Requires exactly one parameter of type Throwable; singleOrNull yields null
                    // for no parameters or several.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        addSuppressed = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = addSuppressed;
            Method getSuppressed = null;
            for (Method method : methods) {
                // Matched by name alone; the first method named getSuppressed is kept.
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    getSuppressed = method;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }
}
