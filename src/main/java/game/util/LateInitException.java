package game.util;

/**
 * Subclasses NullPointerException, so existing NPE handlers also catch it.
 */
public class LateInitException extends NullPointerException {
    public LateInitException() {
        super();
    }

    /**
     * Creates an instance with the specified [message].
     */
    public LateInitException(String message) {
        super(message);
    }
}
