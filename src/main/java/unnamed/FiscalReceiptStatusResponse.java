/*
 * Decodes the fiscal receipt status reply. The payload is split on commas into, in order, an open
 * flag, an item count, the total and the amount paid. Each field is set only if its token exists,
 * so a short reply leaves the remaining fields at their defaults.
 */
package unnamed;

import java.util.StringTokenizer;

import ro.prinezo.utils.noarch.Validators;

/**
 * Whether the receipt is open,
 * number of receipt items,
 * the receipt total and amount paid so far, 
 * the status of the ECR.
 */
public final class FiscalReceiptStatusResponse extends Response2 {

	/** true => open */
	public boolean isReceiptOpened;
	public int     numberOfItems;
	public double  total;
	public double  paid;

	public FiscalReceiptStatusResponse( byte[] response ) {
		super( MercuryCommandCode.FISCAL_RECEIPT_STATUS, FrameControl.PACKED, response );

		StringTokenizer st = new StringTokenizer( new String( this.getPayload2() ), "," );

		if ( st.hasMoreTokens() ) {
			// Any token other than exactly "0" counts as open, including "1" or " 0".
			isReceiptOpened = !st.nextToken().equals( "0" );
		}

		if ( st.hasMoreTokens() ) {
			// This token is not validated first, so a non-integer token throws
			// NumberFormatException out of the constructor.
			numberOfItems = Integer.parseInt( st.nextToken() );
		}

		String number;
		// A token that fails the check is still consumed and its field stays 0.0, so paid is
		// always read from the fourth token.
		if ( st.hasMoreTokens() && Validators.correctDouble( number = st.nextToken() ) ) {
			total = NumberParser.parseDouble( number );
		}

		if ( st.hasMoreTokens() && Validators.correctDouble( number = st.nextToken() ) ) {
			paid = NumberParser.parseDouble( number );
		}
	}

	@Override
	public final String toString() {
		return new StringBuilder().append( "\n\tResponseFiscalReceiptStatus {" )
										  .append( "\n\t\tisReceiptOpened=" ).append( this.isReceiptOpened )
										  .append( "\n\t\tnumberOfItems=" ).append( this.numberOfItems )
										  .append( "\n\t\ttotal=" ).append( this.total )
										  .append( "\n\t\tpaid=" ).append( this.paid )
										  .append( "\n\t\tstatus = " ).append( this.status )
										  .append( "\n\t}" ).toString() ;
	}
}
