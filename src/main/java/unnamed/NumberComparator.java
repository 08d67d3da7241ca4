package unnamed;

import java.util.Comparator;

/**
 * Orders rows by totalPrice, the value shown as the occupancy column.
 */
public final class NumberComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		ReservationRow room1 = (ReservationRow) object1;

		ReservationRow room2 = (ReservationRow) object2;

		// Compares the values directly, so differences below 1 (for example 0.4) still order the rows.
		return Double.compare(room1.totalPrice, room2.totalPrice);
	}

}
