package game.util;

import support.throwable.b_2;

import util2.i_2;

/* package */ abstract class Suppressed {
    public static void addSuppressed(Throwable t, Throwable exception) {
        i_2.f(t, "<this>");
        i_2.f(exception, "exception");

        // A throwable is never recorded as suppressed by itself.
        if (t != exception) {
            b_2.a.a(t, exception);
        }
    }
}
