/*
 * Checked exception that carries no message; its type alone signals the timeout.
 */
package unnamed;

/**
 * The register did not answer a lock request within the timeout.
 */
public final class LockTimeoutException extends Exception {
    private static final long serialVersionUID = 1L;
}
