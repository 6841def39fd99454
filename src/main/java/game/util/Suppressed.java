/*
 * Attaches one throwable to another as suppressed, through Kotlin's platform implementations.
 */
package game.util;

import kotlin.internal.PlatformImplementationsKt;

import kotlin.jvm.internal.Intrinsics;

/* package */ abstract class Suppressed {
    public static void addSuppressed(Throwable t, Throwable exception) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");

        // Self-suppression is skipped because Throwable.addSuppressed rejects it with
        // IllegalArgumentException.
        if (t != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(t, exception);
        }
    }
}
