/*
 * Parses the reply to closing a fiscal receipt. The payload text is split on commas, and the first
 * two tokens are read as the count of all receipts and the count of fiscal receipts.
 */
package unnamed;

import java.util.StringTokenizer;

import ro.prinezo.utils.noarch.Validators;

public final class CloseFiscalReceiptResponse extends Response2 {

	private int	numberofFiscalAndNonFiscal;
	private int	numberofFiscal;

	public CloseFiscalReceiptResponse( byte[] response ) {
		super( MercuryCommandCode.CLOSING_A_FISCAL_RECEIPT, FrameControl.PACKED, response );

		StringTokenizer st = new StringTokenizer( new String( this.getPayload2() ), "," );

		String nextToken;

		// A missing or non-integer token leaves the count at 0; for example, the payload "120,57"
		// gives 120 and 57.
		if ( st.hasMoreTokens() && Validators.correctInteger( nextToken = st.nextToken() ) ) {
			numberofFiscalAndNonFiscal = Integer.parseInt( nextToken );
		}

		if ( st.hasMoreTokens() && Validators.correctInteger( nextToken = st.nextToken() ) ) {
			numberofFiscal = Integer.parseInt( nextToken );
		}
	}

	@Override
	public final String toString() {
		// The printed id is the fiscal count plus one, so a count of 57 shows 58.
		return new StringBuilder().append( "\n\t" ).append( getClass().getSimpleName() ).append( " {" )
										  .append( "\n\t\tnumberofFiscalAndNonFiscalReceipts=" ).append( numberofFiscalAndNonFiscal )
										  .append( "\n\t\tnumberofFiscalReceipts=" ).append( numberofFiscal )
										  .append( "\n\t\tid=" ).append( numberofFiscal + 1 )
										  .append( "\n\t\tstatus=" ).append( status )
										  .append( "\n\t}" ).toString() ;
	}
}
