/*
 * Checked exception with no fields or message of its own, so callers must declare or catch it.
 */
package unnamed;

/**
 * Thrown at the total check after requestClose; the current bon is dropped.
 */
public final class CloseRequestedException extends Exception {
    private static final long serialVersionUID = 1L;
}
