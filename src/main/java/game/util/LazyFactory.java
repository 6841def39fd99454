/*
 * Creates a lock-guarded lazy value. Mask 2 with a null lock makes the instance lock on itself.
 */
package game.util;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/* package */ abstract class LazyFactory {
    public static Lazy create(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");

        return new SynchronizedLazyImpl(initializer, null, 2, null);
    }
}
