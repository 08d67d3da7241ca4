/*
 * Subtotal command carrying a percentage clamped to ±99.99. The payload is two '0' flag bytes, a
 * comma and the formatted percent.
 */
package unnamed;

public final class SubtotalRequest extends MercuryRequest {

	private double	percent = 0.00;

	public SubtotalRequest( double percent ) {
		super( MercuryCommandCode.SUBTOTAL );

		// 99.99f is a float, so 150 clamps to its widened double value, about 99.98999786, before
		// formatting. Zero stays exactly 0.00.
		this.percent = ( percent == 0.00 ) ? 0.00 : ( percent > 0.00 ? Math.min( percent, 99.99f ) : Math.max( percent, -99.99f ) );
	}

	@Override
	protected final byte[] getPayload() {
		String amount = AppUtils.formatCurrency( percent );
		byte[] bytes = new byte[ 3 + amount.length() ];

		bytes[ 0 ] = ( byte ) '0'; // type of calculation
		bytes[ 1 ] = ( byte ) '0'; // subtotal print flag
		bytes[ 2 ] = ( byte ) ','; // parameter separator

		// The formatted percent follows "00,".
		HexUtils.copyStringToBytes( amount, bytes, 3, amount.length() );

		return bytes;
	}
}
