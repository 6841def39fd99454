/*
 * Offers one static helper that writes a string preference after checking that none of its
 * arguments is null.
 */
package storage.ext;

import com.badlogic.gdx.Preferences;

import kotlin.jvm.internal.Intrinsics;

public abstract class PreferencesKt {
    /**
     * Passes its arguments to preferences.putString and returns that call's result as is.
     */
    public static final Preferences putString(Preferences preferences, String key, String value) {
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Preferences putString = preferences.putString(key, value);
        // Fails with an exception if putString returned null, so callers never get null back.
        Intrinsics.checkNotNullExpressionValue(putString, "putString(...)");
        return putString;
    }
}
