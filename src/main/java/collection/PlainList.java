/*
 * Minimal ordered list contract: clear, append, count, indexed read and iteration.
 */
package collection;

public interface PlainList<T> extends Iterable<T> {
    void clear();

    void add(T element);

    int size();

    T get(int index);
}
