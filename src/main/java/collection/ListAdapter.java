package collection;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;

/**
 * Adapts an Array to PlainList. The list field is public, so callers can change it directly.
 */
public class ListAdapter<T> implements PlainList<T> {
    public final Array list;

    public ListAdapter() {
        this(new Array());
    }

    public ListAdapter(Array list) {
        this.list = list;
    }

    @Override
    public void clear() {
        this.list.clear();
    }

    @Override
    public void add(T element) {
        this.list.add(element);
    }

    @Override
    public int size() {
        return this.list.size;
    }

    @Override
    public T get(int index) {
        // The cast is unchecked. A wrong element type fails only where the caller uses it.
        return (T) this.list.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return ((Iterable) this.list).iterator();
    }
}
