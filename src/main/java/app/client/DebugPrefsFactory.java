/*
 * Zero-argument function singleton that ClientGame passes to LazyKt.lazy; each invoke builds a new
 * DebugPrefs.
 */
package app.client;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DebugPrefsFactory extends Lambda implements Function0 {
    public static final DebugPrefsFactory INSTANCE = new DebugPrefsFactory();

    DebugPrefsFactory() {
        super(0);
    }

    @Override
    public final DebugPrefs invoke() {
        return new DebugPrefs();
    }
}
