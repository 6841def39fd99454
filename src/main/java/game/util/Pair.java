/*
 * Holds an immutable pair of values, either of which may be null, with value-based equality,
 * hashing and a parenthesized text form.
 */
package game.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    private final Object first;
    private final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object first() {
        return first;
    }

    public final Object second() {
        return second;
    }

    public final Object component1() {
        return first;
    }

    public final Object component2() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }

        Pair pair = (Pair) o;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(second, pair.second);
    }

    @Override
    public int hashCode() {
        // The hash is 31 * hash(first) + hash(second), with null counting as 0. Hashes 2 and 5
        // give 31 * 2 + 5 = 67.
        int result = first == null ? 0 : first.hashCode();
        result = result * 31;
        return  result + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // A null part prints as null, for example (a, null).
        return "(" + first + ", " + second + ")";
    }
}
