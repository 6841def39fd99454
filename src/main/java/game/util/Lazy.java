package game.util;

/**
 * Represents a value with lazy initialization.
 *
 * To create an instance of [Lazy] use the [lazy] functions.
 */
public interface Lazy {
    /**
     * Gets the lazily initialized value of the current Lazy instance.
     * Once the value was initialized it must not change during the rest of lifetime of this Lazy instance.
     */
    Object getValue();
}
