/*
 * Orders reservation rows by the notes of the slot shown in one table column, ignoring case.
 */
package unnamed;

import java.util.Comparator;

public final class ColumnComparator implements Comparator {
	private int column;

	public ColumnComparator(int aColumn) {
		column = aColumn;
	}

	@Override
	public int compare(Object object1, Object object2) {
		ReservationRow room1 = (ReservationRow) object1;

		ReservationRow room2 = (ReservationRow) object2;

		// Slot columns follow four leading columns, so column 4 maps to slot 0 and column 6 maps
		// to slot 2.
		ReservationSlot stay1 = room1.slots.get(column - 4);
		ReservationSlot stay2 = room2.slots.get(column - 4);

		return stay1.notes.compareToIgnoreCase(stay2.notes);
	}
}
