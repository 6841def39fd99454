package app.map.properties;

import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Common base for property lookup failures; message and cause pass straight to GdxRuntimeException.
 */
public abstract class PropertyException extends GdxRuntimeException {
    public PropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
