/*
 * Parses the reply to opening a fiscal receipt. The comma-separated payload gives the count of all
 * receipts, then the count of fiscal receipts.
 */
package unnamed;

import java.util.StringTokenizer;

import ro.prinezo.utils.noarch.Validators;

/**
 * Response to opening a fiscal receipt.
 * Holds the sequential number of the receipt (total of fiscal and non fiscal receipts) 
 * and sequential number of fiscal receipts. 
 */
public final class OpenFiscalReceiptResponse extends Response2 {

	/**
	 * This field is private, unlike the fiscal count, so it is visible outside only through
	 * toString.
	 */
	private int numberofFiscalAndNonFiscal;

	public int numberofFiscal;

	public OpenFiscalReceiptResponse( byte[] response ) {
		super( MercuryCommandCode.OPENING_A_FISCAL_RECEIPT, FrameControl.PACKED, response );

		StringTokenizer st = new StringTokenizer( new String( this.getPayload2() ), "," );

		String nextToken;

		// A missing or non-integer token leaves the field at 0. A rejected first token is still
		// consumed, so the fiscal count always comes from the second token.
		if ( st.hasMoreTokens() && Validators.correctInteger( nextToken = st.nextToken() ) ) {
			numberofFiscalAndNonFiscal = Integer.parseInt( nextToken );
		}

		if ( st.hasMoreTokens() && Validators.correctInteger( nextToken = st.nextToken() ) ) {
			numberofFiscal = Integer.parseInt( nextToken );
		}
	}

	@Override
	public final String toString() {
		// The printed id is the fiscal count plus one, so 57 shows 58.
		return new StringBuilder().append( "\n\t" ).append( getClass().getSimpleName() ).append( " {" )
										  .append( "\n\t\tnumberofFiscalAndNonFiscalReceipts=" ).append( numberofFiscalAndNonFiscal )
										  .append( "\n\t\tnumberofFiscalReceipts=" ).append( numberofFiscal )
										  .append( "\n\t\tid=" ).append( numberofFiscal + 1 )
										  .append( "\n\t\tstatus=" ).append( status )
										  .append( "\n\t}" ).toString() ;
	}
}
