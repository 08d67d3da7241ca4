/*
 * Holds two shared day-first date-time formats with a 24-hour clock and seconds; they differ only
 * in year width.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.UUID;

    public final class DateFormats {

	static {
		// standard Bluetooth serial port profile UUID, parsed but not kept
		UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	}

	public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"dd-MM-yyyy HH:mm:ss");

	
	/**
	 * Same layout as dateTimeFormat but with a two-digit year.
	 */
	public final static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(
			"dd-MM-yy HH:mm:ss");

}
