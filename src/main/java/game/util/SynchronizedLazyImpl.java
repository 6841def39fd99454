/*
 * Computes a value once, on first request, using double-checked locking, then returns the cached
 * result. The UNINITIALIZED_VALUE sentinel marks the unset state, so null can be a real computed
 * value.
 */
package game.util;

import java.io.Serializable;
import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/* package */ final class SynchronizedLazyImpl implements Lazy, Serializable {
    private Function0 initializer;
    /**
     * It is volatile so that the unlocked first read sees a value that another thread wrote under
     * the lock.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazyImpl(Function0 initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // With no lock given, the instance itself serves as the monitor.
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask discards the supplied lock, so the default applies.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public Object getValue() {
        Object v1 = value;

        if (v1 != UNINITIALIZED_VALUE.INSTANCE) {
            return v1;
        }

        synchronized (lock) {
            // Reads again under the lock, because another thread may have finished initializing
            // between the first check and taking the lock.
            Object v2 = value;
            if (v2 == UNINITIALIZED_VALUE.INSTANCE) {
                Function0 localFunc = initializer;
                Intrinsics.checkNotNull(localFunc);
                // If invoke throws, value stays unset and the initializer is kept, so the next
                // call tries again.
                Object localValue = localFunc.invoke();
                value = localValue;
                // Drops the initializer so that whatever it captures can be collected. It is never
                // needed again.
                initializer = null;
                return localValue;
            } else {
                return v2;
            }
        }
    }

    @Override
    public String toString() {
        // Checks isInitialized first, so printing never triggers the computation.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
