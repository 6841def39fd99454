/*
 * Holds a single username string; the class has no accessors.
 */
package client.input;

public final class Username {
    private final String username;

    public Username(String username) {
        this.username = username;
    }
}
