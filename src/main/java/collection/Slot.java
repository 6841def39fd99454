/*
 * Read-only view of a key, a value and a float weight.
 */
package collection;

public interface Slot<K, V> {
    K getKey();

    V getValue();

    float getWeight();
}
