/*
 * Request that cancels the current receipt; the command code alone is sent, with no payload.
 */
package unnamed;

public final class CancelReceiptRequest extends MercuryRequest {

	@Override
	protected final byte[] getPayload() {
		return null;
	}

	public CancelReceiptRequest() {
		super( MercuryCommandCode.RECEIPT_CANCELLATION );
	}

	@Override
	public final String toString() { return getClass().getName() ; }
}
