/*
 * Marker subclass of SellerClosedException with no members of its own, so any handler for that
 * type also catches it.
 */
package unnamed;

/**
 * Writing to or reading from the register failed and reconnecting gave up (the register was
 * stopped), so the driver counts as closed.
 */
public final class EcrException extends SellerClosedException {
    private static final long serialVersionUID = 1L;
}
