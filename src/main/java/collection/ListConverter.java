package collection;

import containers.BodyList;

/**
 * Converts one object into a BodyList.
 */
public interface ListConverter<T> {
    BodyList toList(T obj);
}
