/*
 * Exception for a required property that is absent, with a second constructor that defaults the
 * cause from a bit mask.
 */
package app.map.properties;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MissingPropertyException extends PropertyException {
    public MissingPropertyException(String message, Throwable cause) {
        super(message, cause);
    }

    public  MissingPropertyException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // When mask bit 2 is set, as in every call shown, the passed cause is ignored and null is
        // used.
        this(message, (mask & 2) != 0 ? null : cause);
    }
}
