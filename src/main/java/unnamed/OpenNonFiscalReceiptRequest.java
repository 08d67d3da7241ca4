/*
 * Request that opens a non-fiscal receipt; only the command code is sent, with no payload.
 */
package unnamed;

public final class OpenNonFiscalReceiptRequest extends MercuryRequest {

	public OpenNonFiscalReceiptRequest() {
		super( MercuryCommandCode.OPENING_A_NONFISCAL_RECEIPT );
	}

	@Override
	protected final byte[] getPayload() {
		return null;
	}
}
