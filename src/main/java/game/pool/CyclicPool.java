/*
 * Fixed-size pool that hands out pre-built objects in round-robin order instead of allocating new
 * ones. The supplied factory builds all capacity items at once, on the first call to next or
 * iterator. next walks through them with an ever-growing index taken modulo capacity. Iteration
 * covers every item, whatever the cursor position.
 */
package game.pool;

import com.badlogic.gdx.utils.Array;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CyclicPool<T> implements Iterable {

    private final int capacity;
    private final Lazy items$delegate;
    /**
     * Starts at capacity rather than 0; because next reduces it modulo capacity, the first call
     * still returns item 0.
     */
    private int index;

    public CyclicPool(int capacity, Function0<? extends T> initialize) {
        Intrinsics.checkNotNullParameter(initialize, "initialize");
        this.capacity = capacity;
        // Fills the pool with `capacity` freshly created items on first access
        final class ItemsInitializer extends Lambda<Array<T>> implements Function0<Array<T>> {
            ItemsInitializer() {
                super(0);
            }

            @Override
            public final Array<T> invoke() {
                // Pre-sized to capacity so the fill loop does not have to grow the array.
                Array<T> items = new Array<>(access$getCapacity$p(CyclicPool.this));
                CyclicPool<T> pool = CyclicPool.this;
                Function0<? extends T> initializer = initialize;
                int count = access$getCapacity$p(pool);
                for (int i = 0; i < count; i++) {
                    items.add(initializer.invoke());
                }
                return items;
            }
        }
        this.items$delegate = LazyKt.lazy(new ItemsInitializer());
        this.index = capacity;
    }

    public static final /* synthetic */ int access$getCapacity$p(CyclicPool cyclicPool) {
        return cyclicPool.capacity;
    }

    private final Array<T> getItems() {
        return (Array) this.items$delegate.getValue();
    }

    // Returns the items in turn, starting over after the last one
    public final T next() {
        // With capacity 3 the index runs 3, 4, 5, 6 and picks items 0, 1, 2, 0.
        T value = getItems().get(this.index % this.capacity);
        this.index++;
        return value;
    }

    @Override // java.lang.Iterable
    public Iterator<T> iterator() {
        // Walks the backing array in stored order and leaves the next cursor untouched; a first
        // use here also triggers creation of the items.
        return getItems().iterator();
    }
}
