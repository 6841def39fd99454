/*
 * Checked exception carrying the HTTP status code beside the message that getMessage returns.
 */
package errors;

/**
 * A room API error: the HTTP code and the message of the error body.
 */
public final class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
