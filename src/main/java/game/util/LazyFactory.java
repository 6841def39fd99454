package game.util;

import s1.a_2;

import util2.i_2;

/* package */ abstract class LazyFactory {
    public static Lazy create(a_2 initializer) {
        i_2.f(initializer, "initializer");

        // Mask bit 2 discards the lock argument, so the instance locks on itself.
        return new SynchronizedLazyImpl(initializer, null, 2, null);
    }
}
