package storage.ext;

import j.p_2;

import util2.i_2;

public abstract class PreferencesKt {
    /**
     * Passes its arguments to preferences.a and returns that call's result as is.
     */
    public static final p_2 putString2(p_2 preferences, String key, String value) {
        i_2.f(preferences, "<this>");
        i_2.f(key, "key");
        i_2.f(value, "value");
        p_2 putString = preferences.a(key, value);
        i_2.e(putString, "putString(...)");
        return putString;
    }
}
