package game.pool;

import collection.BodyList;

import function.Function0;

import game.util.Lazy;
import game.util.LazyKt;

import java.util.Iterator;

import util2.Intrinsics;
import util2.Lambda;

public final class CyclicPool<T> implements Iterable {

    private final int capacity;
    private final Lazy items$delegate;
    private int index;

    public CyclicPool(int capacity, Function0<? extends T> initialize) {
        Intrinsics.f(initialize, "initialize");
        this.capacity = capacity;
        // Fills the pool with `capacity` freshly created items on first access
        final class ItemsInitializer extends Lambda implements Function0<BodyList<T>> {
            ItemsInitializer() {
                super(0);
            }

            @Override
            public final BodyList<T> invoke() {
                BodyList<T> items = new BodyList<>(access$getCapacity$p(CyclicPool.this));
                CyclicPool<T> pool = CyclicPool.this;
                Function0<? extends T> initializer = initialize;
                int count = access$getCapacity$p(pool);
                for (int i = 0; i < count; i++) {
                    items.add(initializer.invoke());
                }
                return items;
            }
        }
        // Items are built lazily, so initialize runs only on the first next() or iterator() call,
        // not here.
        this.items$delegate = LazyKt.lazy(new ItemsInitializer());
        // Starting at capacity makes the first next() read slot capacity % capacity = 0. With
        // capacity 3 it returns items 0, 1, 2, 0, and so on.
        this.index = capacity;
    }

    public static final /* synthetic */ int access$getCapacity$p(CyclicPool cyclicPool) {
        return cyclicPool.capacity;
    }

    private final BodyList<T> getItems() {
        return (BodyList) this.items$delegate.getValue();
    }

    // Returns the items in turn, starting over after the last one
    public final T next() {
        // A capacity of 0 makes this modulo throw ArithmeticException.
        T value = getItems().get(this.index % this.capacity);
        this.index++;
        return value;
    }

    @Override // java.lang.Iterable
    public Iterator<T> iterator() {
        // Iterates over all items in storage order, without moving the next() position.
        return getItems().iterator();
    }
}
