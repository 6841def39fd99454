/*
 * Scores an item against a reference item as a float.
 */
package collection;

public interface Scorer<T> {
    float score(T item, T ref);
}
