/*
 * Frame with command 0x38, MercuryCommandCode's CLOSING_A_FISCAL_RECEIPT, and no payload.
 */
package unnamed;

/**
 * CloseReceipt
 */
public final class CloseReceiptFrame extends EcrFrame {
    public CloseReceiptFrame() {
        command = 0x38;
    }
}
