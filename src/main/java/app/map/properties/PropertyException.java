package app.map.properties;

import s0.v_2;

/**
 * Common base for property lookup failures; message and cause pass straight to v_2.
 */
public abstract class PropertyException extends v_2 {
    public PropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
