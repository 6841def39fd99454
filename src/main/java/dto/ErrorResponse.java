/*
 * Holds the error body's message; this class has no setter for it.
 */
package dto;

/**
 * Error body of the room API.
 */
public final class ErrorResponse {
    private String message;

    public final String getMessage() {
        return this.message;
    }
}
