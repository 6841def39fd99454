/*
 * Static wrappers over java.util.Objects equality and varargs hashing.
 */
package util;

import java.util.Objects;

public abstract class ObjectUtils {

    public static boolean equalsNullSafe(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * A null array argument hashes to 0.
     */
    public static int hashAll(Object... values) {
        return Objects.hash(values);
    }
}
