package app.collections;

import containers.BodyList;

import util2.NullChecks;

/**
 * Adds elements from an Iterable to a BodyList.
 */
public abstract class IterableUtilsKt {

    public static final void addAll(BodyList list, Iterable elements) {
        NullChecks.checkParameter(list, "<this>");
        NullChecks.checkParameter(elements, "elements");
        // Adds in iteration order; an empty iterable leaves the list unchanged.
        for (Object o : elements) {
            list.add(o);
        }
    }
}
