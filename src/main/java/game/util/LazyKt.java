/*
 * Public entry point that forwards to LazyFactory to build a synchronized lazy value.
 */
package game.util;

import kotlin.jvm.functions.Function0;

public abstract class LazyKt {
    public static Lazy lazy(Function0 initializer) {
        return LazyFactory.create(initializer);
    }
}
