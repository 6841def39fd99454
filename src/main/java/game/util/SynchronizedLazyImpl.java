package game.util;

import java.io.Serializable;

import s1.a_2;

import util2.e_2;
import util2.i_2;

/* package */ final class SynchronizedLazyImpl implements Lazy, Serializable {
    private a_2 initializer;
    /**
     * Uninitialized.INSTANCE marks "no value yet", so null can be a computed result. volatile lets
     * the unlocked read see a finished write.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazyImpl(a_2 initializer, Object lock) {
        i_2.f(initializer, "initializer");
        this.initializer = initializer;
        this.value = Uninitialized.INSTANCE;
        // A null lock means the instance guards itself.
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazyImpl(a_2 initializer, Object lock, int mask, e_2 marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return value != Uninitialized.INSTANCE;
    }

    @Override
    public Object getValue() {
        Object v1 = value;

        if (v1 != Uninitialized.INSTANCE) {
            return v1;
        }

        synchronized (lock) {
            // Re-read under the lock, since another thread may have finished first.
            Object v2 = value;
            if (v2 == Uninitialized.INSTANCE) {
                a_2 localFunc = initializer;
                i_2.c(localFunc);
                Object localValue = localFunc.invoke();
                value = localValue;
                // Dropped after success. If invoke throws, value stays unset and the next call
                // runs the initializer again.
                initializer = null;
                return localValue;
            } else {
                return v2;
            }
        }
    }

    @Override
    public String toString() {
        // Does not trigger initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
