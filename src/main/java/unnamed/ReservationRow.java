/*
 * Holds one room line of the reservations table: its name, the per-interval slots that fill the
 * time columns, guest counts, total price and flags. The constructor leaves marked, fixed and
 * blocked false. A right or middle click toggles marked, which sets how RoomCellRenderer paints
 * the first and last columns.
 */
package unnamed;

import java.util.Vector;

public final class ReservationRow {
	public String roomName;
	public Vector<ReservationSlot> slots;
	public boolean marked;
	boolean confirmed;
	public int adults;
	public int children;
	boolean fixed;
	boolean blocked;
	double totalPrice;

	public ReservationRow(Vector<ReservationSlot> slots, String roomName, int adults, int children, double totalPrice,
			boolean confirmed) {
		this.slots = slots;
		this.roomName = roomName;
		this.adults = adults;
		this.children = children;

		this.totalPrice = totalPrice;

		this.confirmed = confirmed;
	}
}
