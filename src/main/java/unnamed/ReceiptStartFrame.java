/*
 * Frame with command 0x30, which MercuryCommandCode names OPENING_A_FISCAL_RECEIPT, and a fixed
 * five-byte ASCII payload.
 */
package unnamed;

/**
 * OpenFiscalReceipt
 */
public final class ReceiptStartFrame extends EcrFrame {
    public ReceiptStartFrame() {
        command = 0x30;
        // payload "1,0,1"
        payload = new byte[5];
        payload[0] = 0x31;
        payload[1] = 0x2c;
        payload[2] = 0x30;
        payload[3] = 0x2c;
        payload[4] = 0x31;
    }
}
