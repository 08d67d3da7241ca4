/*
 * Records one byte read from the serial port with its read time in epoch milliseconds; toString
 * shows that time both raw and as a date.
 */
package unnamed;

import java.util.Date;

public final class ReceivedByte implements java.lang.Cloneable {

	public ReceivedByte() {
	
	}

	long timestamp;
	
	Integer value;
	
	@Override
	protected final Object clone() {
		ReceivedByte clone = new ReceivedByte();
		
		clone.timestamp = timestamp;
		clone.value = value;
		
		return clone;
	}

	@Override
	public final String toString() {
		return "long: " + timestamp + " date: " + new Date(timestamp) + " int: " + value;
	}

}
