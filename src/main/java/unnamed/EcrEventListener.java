/*
 * Callback contract a register driver calls on device events. askConfirm returns the user's yes or
 * no; the other methods only report.
 */
package unnamed;

/**
 * Told by a fiscal register driver about what happened on the device: errors to show, questions for
 * the user, the receipts it printed (sale) and the ones it cancelled.
 */
public interface EcrEventListener {

    void showError(String text);

    boolean askConfirm(String text);

    /**
     * A receipt was printed: its number, total in cents, the payment code and the order it belongs to.
     */
    void sendSale(int receiptNumber, int totalCents, int paymentType, String orderKey, int count, int paymentCode);

    void sendCancel(String orderKey);
}
