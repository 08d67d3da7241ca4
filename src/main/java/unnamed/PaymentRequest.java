/*
 * Builds the payment command. The payload is an optional comment behind byte 10, then separator
 * byte 9, then the payment type byte and the formatted amount, unless the whole remaining total is
 * paid. Double.MAX_VALUE is the marker for paying the whole total, which also sends no type byte.
 */
package unnamed;

public final class PaymentRequest extends MercuryRequest {

	private PaymentType4	paymentType;
	private String	        amount;
	private double	        amountFloat;
	private String	        comment = "";

	/**
	 * payment of the total amount of the receipt, cash only
	 */
	public PaymentRequest() { this( Double.MAX_VALUE, null ); }

	public PaymentRequest( double amount, PaymentType4 paymentType ) {
		super( MercuryCommandCode.PAYMENT );

		this.paymentType = ( paymentType == null ) ? PaymentType4.CASH : paymentType;
		// Negative amounts are clamped to 0.00.
		this.amountFloat = ( amount < 0.00 ? 0.00 : amount );
		this.amount = AppUtils.formatCurrency( amountFloat );
	}

	@Override
	protected final byte[] getPayload() {
		int counter = -1;

		// The size is the comment plus its leading byte if there is a comment, one byte for 9, and
		// the type byte plus the amount text unless paying all. With no comment and amount "12.50"
		// that is 0+1+1+5 = 7 bytes.
		byte[] payload = new byte[ ( comment.length() == 0 ? 0 : comment.length() + 1 ) + 1 + ( amountFloat == Double.MAX_VALUE ? 0 : 1 + amount.length() ) ];

		if ( comment.length() > 0 ) {
			payload[ 0 ] = ( byte ) 10;
			HexUtils.copyStringToBytes( comment, payload, 1, comment.length() );
			counter = comment.length();
		}

		// counter starts at -1, so without a comment the 9 goes to index 0. A comment of length n
		// fills indexes 1..n and puts the 9 at n+1.
		payload[ ++counter ] = ( byte ) 9;

		if ( amountFloat != Double.MAX_VALUE ) {
			payload[ ++counter ] = paymentType.id; // id is identical to the char code
			HexUtils.copyStringToBytes( amount, payload, ++counter, amount.length() );
		}

		return payload;
	}

	@Override
	public final String toString() {
		return new StringBuilder().append("\n\t\tPayment { paymentType=" ).append( this.paymentType )
										  .append( ", amount='" ).append( amountFloat == Double.MAX_VALUE ? "ALL" : amount ).append( '\'' )
										  .append( ", comment='" ).append( comment ).append( '\'' )
										  .append( " }" ).toString() ;
	}
}
