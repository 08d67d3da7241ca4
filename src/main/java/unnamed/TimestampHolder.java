/*
 * Mutable holder whose single field stays null until a caller sets it.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * The start of a free appointment slot.
 */
public class TimestampHolder {
	public Timestamp timestamp;
}
