/*
 * Request that closes a fiscal receipt; getPayload returns null, so the request supplies only its
 * command code.
 */
package unnamed;

public final class CloseFiscalReceiptCommand extends MercuryRequest {
    public CloseFiscalReceiptCommand() {
        super(MercuryCommandCode.CLOSING_A_FISCAL_RECEIPT);
    }

    @Override
    protected final byte[] getPayload() {
        return null;
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName();
    }
}
