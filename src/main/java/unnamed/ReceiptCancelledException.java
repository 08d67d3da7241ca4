/*
 * Unchecked exception with a fixed message, so it can leave printing code that declares no
 * exceptions.
 */
package unnamed;

/**
 * The operator cancelled the fiscal receipt on the printer; the job is dropped from the queue.
 */
public final class ReceiptCancelledException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ReceiptCancelledException() {
        super("Receipt cancelled");
    }
}
