package collection;

import com.badlogic.gdx.utils.Array;

/**
 * Converts one object into an Array.
 */
public interface ListConverter<T> {
    Array toList(T obj);
}
