package game.util;

import s1.a_2;

public abstract class LazyKt extends LazyBase {
    /**
     * The returned Lazy locks on itself; see SynchronizedLazyImpl.
     */
    public static Lazy lazy(a_2 initializer) {
        return LazyFactory.create(initializer);
    }
}
