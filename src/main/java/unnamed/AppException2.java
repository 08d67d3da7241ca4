package unnamed;

/**
 * Checked exception with no extra fields.
 */
public final class AppException2 extends Exception {
}
