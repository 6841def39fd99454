/*
 * Key for an element subtype that is registered under a base key. It keeps the top key of the
 * base-key chain and a cast function, so a lookup can accept this key or the top key and then
 * narrow the element to the subtype.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.Key {
    private final Function1 safeCast;
    private final CoroutineContext.Key topKey;

    public AbstractContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // If baseKey is itself an AbstractContextKey, its topKey is stored instead. Every key in a
        // chain built this way therefore points at the same root key, not at the key just above
        // it.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }

    public final boolean matchesKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Compares by identity only. A key in the middle of a chain matches neither this key nor
        // the top key.
        return key == this || this.topKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }
}
