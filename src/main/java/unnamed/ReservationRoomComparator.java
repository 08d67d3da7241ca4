/*
 * Compares ReservationRow roomName values with compareToIgnoreCase; a null roomName throws, and an
 * argument that is not a ReservationRow fails the cast.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders rows alphabetically by room name, ignoring case.
 */
public final class ReservationRoomComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		ReservationRow room1 = (ReservationRow) object1;
		ReservationRow room2 = (ReservationRow) object2;
		return room1.roomName.compareToIgnoreCase(room2.roomName);
	}
}
