/*
 * Sorts reservation rows whose fixed flag is set ahead of rows without it; two rows with the same
 * flag compare as 0.
 */
package unnamed;

import java.util.Comparator;

public final class OccupiedFirstComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		ReservationRow room1 = (ReservationRow) object1;

		ReservationRow room2 = (ReservationRow) object2;

		boolean fixed1 = room1.fixed;
		boolean fixed2 = room2.fixed;

		if ((fixed1 && fixed2) || (!fixed1 && !fixed2)) {
			return 0;
		}

		if (fixed1) {
			return -1;
		}

		return 1;
	}
}
