/*
 * Appends each element of an Iterable to a libGDX Array in iteration order, after rejecting a null
 * array or null iterable.
 */
package app.collections;

import com.badlogic.gdx.utils.Array;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds elements from an Iterable to an Array.
 */
public abstract class IterableUtilsKt {

    public static final void addAll(Array list, Iterable elements) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        for (Object o : elements) {
            list.add(o);
        }
    }
}
