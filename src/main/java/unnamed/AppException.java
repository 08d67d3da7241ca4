/*
 * Unchecked exception that carries a message and a cause, or neither.
 */
package unnamed;

public final class AppException extends RuntimeException {
    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException() {

    }
}
