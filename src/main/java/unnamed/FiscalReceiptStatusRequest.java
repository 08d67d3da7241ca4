/*
 * Asks for the status of the current fiscal receipt, sending the single byte 'T' as payload.
 */
package unnamed;

public final class FiscalReceiptStatusRequest extends MercuryRequest {

	@Override
	protected final byte[] getPayload() {
		return new byte[] { 'T' };
	}

	public FiscalReceiptStatusRequest() {
		super( MercuryCommandCode.FISCAL_RECEIPT_STATUS );
	}

	@Override
	public final String toString() { return "\n\tRequestFiscalReceiptStatus" ; }
}
