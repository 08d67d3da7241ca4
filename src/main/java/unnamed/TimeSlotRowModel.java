/*
 * Read-only row model that formats each TimeSlot's start and stop times with the shared
 * hour-minute formatter, one time per column.
 */
package unnamed;

import java.util.Vector;

/**
 * Model ce umple liniile cu orele de start si stop ale intervalelor
 * 
 *
 */
public final class TimeSlotRowModel implements RowTableModel {
	/**
	 * Discards edits, matching isCellEditable returning false.
	 */
	@Override
	public final void setValueAt(final Object value, final int row, final int col,
			final Vector items) {
	}
	@Override
	public final boolean isCellEditable(final int row, final int col) {
		return false;
	}
	@Override
	public final Object getValueAt(final int row, final int col, final Vector items) {
		// Each row must be a TimeSlot, or the cast throws.
		final TimeSlot currentTimeslot = (TimeSlot) items.elementAt(row);
		switch (col) {
		case 0:
			// Column 0 is the start time and column 1 the stop time, both as hour:minute; any
			// other column gives null.
			return DateFormats3.hourMinuteFormat.format(currentTimeslot.start);
		case 1:
			return DateFormats3.hourMinuteFormat.format(currentTimeslot.stop);

		}
		return null;
	}
}
