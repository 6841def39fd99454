package h;

import android.os.Trace;

abstract class c_2 {
    /**
     * Trace.isEnabled exists only from Android API level 29.
     */
    public static boolean a() {
        return Trace.isEnabled();
    }
}
