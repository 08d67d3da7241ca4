/*
 * Request that closes a non-fiscal receipt, built from its command code with a null payload.
 */
package unnamed;

public final class CloseNonFiscalReceiptCommand extends MercuryRequest {
    public CloseNonFiscalReceiptCommand() {
        super(MercuryCommandCode.CLOSING_A_NONFISCAL_RECEIPT);
    }

    @Override
    protected final byte[] getPayload() {
        return null;
    }
}
