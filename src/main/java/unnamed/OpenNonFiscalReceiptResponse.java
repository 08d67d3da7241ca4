/*
 * Parses the reply to opening a non-fiscal receipt, taking the receipt count from the first
 * comma-separated token.
 */
package unnamed;

import java.util.StringTokenizer;

import ro.prinezo.utils.noarch.Validators;

public final class OpenNonFiscalReceiptResponse extends Response2 {
	public int 	numberofFiscalAndNonFiscal = 0;

	public OpenNonFiscalReceiptResponse( byte[] response ) {
		super( MercuryCommandCode.OPENING_A_NONFISCAL_RECEIPT, FrameControl.PACKED, response );

		// Reads the raw frame, skipping the first 2 bytes and the last 5. For a 20-byte response
		// the text is the 13 bytes starting at index 2. A response shorter than 7 bytes gives a
		// negative length, and the String constructor throws.
		StringTokenizer st = new StringTokenizer( new String( response, 2, response.length - 7 ), "," );

		String nextToken;

		if ( st.hasMoreTokens() && Validators.correctInteger( nextToken = st.nextToken() ) ) {
			numberofFiscalAndNonFiscal = Integer.parseInt( nextToken );
		}
	}

	@Override
	public final String toString() {
		// The printed id is the count plus one.
		return new StringBuilder().append( "\n\tResponseOpenNonFiscalReceipt {" )
										  .append( "\n\t\tnumberofFiscalAndNonFiscalReceipts=" ).append( numberofFiscalAndNonFiscal ).append( "," )
										  .append( "\n\t\tid=" ).append( numberofFiscalAndNonFiscal + 1 ).append( "," )
										  .append( "\n\t\tstatus=" ).append( status )
										  .append( "\n\t}" ).toString() ;
	}


}
