/*
 * Binds ReceiptProcessor to an EcrSerialReader: getReceipt returns the reader's receipt field at
 * each call.
 */
package unnamed;

final class ReceiptHandler extends ReceiptProcessor {
    private EcrSerialReader reader;

    @Override
    public final Receipt3 getReceipt() {
        return reader.receipt;
    }

    ReceiptHandler(EcrSerialReader reader, SerialWriter writer) {
        super(writer);
        this.reader = reader;
    }
}
