/*
 * Shared date-only formatter; the static block builds a date-time formatter and discards it.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DateFormats2 {
	
	public static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	static {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
		
}
