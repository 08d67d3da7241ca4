package unnamed;

/**
 * Thrown to abort payment processing.
 */
public final class PaymentException extends Exception {
}
