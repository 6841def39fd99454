package app.compat;

/**
 * Adds suppressed exceptions directly when the Android SDK level (read reflectively) is at least 19
 * or cannot be determined; otherwise defers to the superclass.
 */
public abstract class ThrowableSuppressor extends kotlin.internal.PlatformImplementations {
    /**
     * An unknown SDK level counts as new enough, so where the Build class is absent the suppressed
     * exception is always added directly.
     */
    private final boolean isAtLeastSdk(int version) {
        Integer sdkInt = SdkVersion.sdkInt;
        return sdkInt == null || sdkInt.intValue() >= version;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        // Level 19 is the cutoff checked here; below it the superclass handles the pair.
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    /** Holds android.os.Build.VERSION.SDK_INT when present and positive, otherwise null. */
    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer version;
            // Any failure, including a missing class or field, leaves the level unknown and does
            // not fail class initialization.
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable e) {
                version = null;
            }
            // Zero, negative and non-Integer values are all treated as unknown.
            sdkInt = version != null && version.intValue() > 0 ? version : null;
        }
    }
}
