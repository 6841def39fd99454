package collection;

import com.badlogic.gdx.utils.Array;

/**
 * Converts one object into a BodyList.
 */
public interface ListConverter<T> {
    Array toList(T obj);
}
