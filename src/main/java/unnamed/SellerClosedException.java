/*
 * Checked exception with no message or fields; its type alone carries the meaning.
 */
package unnamed;

/**
 * Thrown when the register driver is closed (stopped or no longer reachable); ends the selling loop.
 */
public class SellerClosedException extends Exception {
    private static final long serialVersionUID = 1L;
}
