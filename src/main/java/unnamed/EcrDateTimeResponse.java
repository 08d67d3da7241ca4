/*
 * Parses the payload of a DATE_AND_TIME_OF_THE_ECR reply into a Date once, in the constructor.
 * toString prints that date together with the inherited status.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the device date and time, parsed from "dd-MM-yy HH:mm:ss".
 */
public final class EcrDateTimeResponse extends Response2 {

	private Date date;

	public EcrDateTimeResponse( byte[] response ) {
		super( MercuryCommandCode.DATE_AND_TIME_OF_THE_ECR, response );

		// Decoded with the platform default charset.
		String dateString = new String( getPayload2() );

		// A new formatter per response means no SimpleDateFormat, which is not thread-safe, is
		// shared. The two-digit yy resolves to a year between 80 years before and 20 years after
		// now.
		final SimpleDateFormat dateTimeFormat = new SimpleDateFormat( "dd-MM-yy HH:mm:ss" );

		// If parsing fails, the trace is printed and date stays null, so toString shows "null".
		try {
			this.date = dateTimeFormat.parse( dateString );
		} catch ( ParseException e ) {
			e.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return new StringBuilder().append( "\n\tResponseDateAndTimeOfTheEcr" )
										  .append( " {\n\t\tdate=" ).append( date )
										  .append( "\n\t\tstatus=" ).append( status )
										  .append( "\n\t}" ).toString() ;
	}
}
