/*
 * Handles mouse presses and releases on the reservations table. Columns 4 up to the one before
 * last are time slots: each maps to slots.get(col - 4) and to the panel's interval at the same
 * offset. A right or middle press on a slot builds a popup whose items depend on slot.status. A
 * left press records a drag source, and a later left release on a slot column passes source and
 * target to ListaRezervariPanel.handleDrag. The drag fields are state shared between the press and
 * release calls.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class ReservationMouseHandler implements MouseListener {
	/**
	 * Set by a left press on a slot column and cleared at the start of every release. Only a
	 * release that follows such a press can complete a drop.
	 */
	private boolean dragging;
	private ReservationRow dragSourceRow;
	/**
	 * The target row and end date are filled just before handleDrag and reset to null right after.
	 */
	private ReservationRow dropTargetRow;
	private ReservationSlot dragSourceSlot;
	private Date dragStartDate;
	private Date dropEndDate;

	/**
	 * Package-visible so that popup actions such as EditReservationAction can reach the panel.
	 */
	final ListaRezervariPanel panel;

	public ReservationMouseHandler(ListaRezervariPanel panel) {
		this.panel = panel;
		dragging = false;
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}

	public final void mousePressed(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		Point point = e.getPoint();
		// A press below the last row is ignored, because rowAtPoint returns -1 there.
		int rowIndex; if ((rowIndex = table.rowAtPoint(point)) == -1) {
			return;
		}

		int col = table.columnAtPoint(point);
		int mod = e.getModifiers();
		// a right or middle click on the first or last column toggles the row mark
		if (((col == 0) || (col == ListaRezervariPanel.getColumnNames().length - 1))
				&& ((((mod & InputEvent.BUTTON3_MASK) > 0) || ((mod & InputEvent.BUTTON2_MASK) > 0)))) {

			// RoomCellRenderer paints columns 0 and last in inverted colors when marked is set, so
			// the row is refreshed and repainted right after the flip.
			ReservationRow reservation = (ReservationRow) ListaRezervariPanel.getTableModelCopy(panel)
					.getRow(rowIndex);

			reservation.marked = (!reservation.marked);
			panel.onDataLoaded();
			// Only this one row is signalled as updated.
			ListaRezervariPanel.getTableModelRef(panel).fireTableRowsUpdated(rowIndex, rowIndex);
			return;
		}

		// Slot columns run from 4 up to the column before last. With 12 columns that is columns 4
		// to 10, which map to slot indices 0 to 6.
		if ((col >= 4) && (col < ListaRezervariPanel.getColumnNames().length - 1)) {
			if (((mod & InputEvent.BUTTON3_MASK) > 0) || ((mod & InputEvent.BUTTON2_MASK) > 0)) {
				JPopupMenu popup = new JPopupMenu();
				ReservationRow reservation = (ReservationRow) ListaRezervariPanel.getDataList(panel)
						.elementAt(rowIndex);
				ReservationSlot slot;
				// Status 1 offers only direct check-in.
				if ((slot = reservation.slots.get(col - 4)).status == 1) {
					popup.add(ListaRezervariPanel.createDirectCheckInItem(panel, popup,
							reservation));
				}

				// Statuses 2 and 3 offer reservation edit, direct check-in, and check-in from the
				// reservation.
				if ((slot.status == 2) || (slot.status == 3)) {
					JMenuItem editItem;
					popup.add(editItem = new JMenuItem("Modifica rezervare"));
					editItem.addActionListener(new EditReservationAction(this, popup, reservation,
							slot));

					popup.add(ListaRezervariPanel.createDirectCheckInItem(panel, popup,
							reservation));

					popup.add(ListaRezervariPanel.createReservationCheckInItem(panel, popup,
							reservation, slot));
				}

				// Statuses 4 and 5 offer stay edit and direct check-in.
				if ((slot.status == 5) || (slot.status == 4)) {
					JMenuItem editStayItem;
					popup.add(editStayItem = new JMenuItem("Modifica cazare"));
					editStayItem
							.addActionListener(new EditStayOrderListener(this, popup, reservation, slot));

					popup.add(ListaRezervariPanel.createDirectCheckInItem(panel, popup,
							reservation));
				}

				// Delete appears for statuses 2 and 3, and for status 4 only when
				// allowStergereRezervareCuCazare is set.
				if ((slot.status == 2)
						|| (slot.status == 3)
						|| ((AppConfig3.getInstance().allowStergereRezervareCuAvans) && (slot.status == 3))
						|| ((AppConfig3.getInstance().allowStergereRezervareCuCazare) && (slot.status == 4))) {
					JMenuItem deleteItem;
					popup.add(deleteItem = new JMenuItem(InterfaceStrings.sterge));
					deleteItem.addActionListener(new DeleteReservationListener(this, popup, slot,
							reservation));
				}

				// The table is set as invoker, and the menu is shown at the press point on the
				// event's component.
				popup.setInvoker(ListaRezervariPanel.getTable(panel));
				popup.show(e.getComponent(), e.getX(), e.getY());

				return;
			}

			// a left press on a slot starts a drag
			if ((mod & InputEvent.BUTTON1_MASK) > 0) {
				System.out.println("Mouse pressed drag rowIndex: " + rowIndex + " columnIndex: " + col);

				dragging = true;

				// Only the source is stored here. Nothing changes until a matching left release
				// arrives.
				ReservationRow reservation = (ReservationRow) ListaRezervariPanel.getDataRows(panel).elementAt(
						rowIndex);
				ReservationSlot slot = reservation.slots.get(col - 4);
				dragSourceRow = reservation;
				dragSourceSlot = slot;
				// The drag starts at the start date of the pressed column's interval.
				dragStartDate = ((NamedDateRange) ListaRezervariPanel.getIntervals(panel).get(col - 4)).startDate;
			}
		}
	}

	/**
	 * A release completes a move only if a drag began on a time column; a release elsewhere cancels
	 * the drag.
	 */
	public final void mouseReleased(MouseEvent e) {
		// The flag is copied and cleared first, so every release ends the drag, including releases
		// that return early.
		boolean wasDragging = dragging;
		dragging = false;
		JTable table = (JTable) e.getSource();
		Point point = e.getPoint();
		// A release below the last row ends the drag without moving anything.
		int rowIndex; if ((rowIndex = table.rowAtPoint(point)) == -1) {
			return;
		}

		int col = table.columnAtPoint(point);
		int mod = e.getModifiers();
		if ((col >= 4) && (col < ListaRezervariPanel.getColumnNames().length - 1)
				&& ((mod & InputEvent.BUTTON1_MASK) > 0)) {
			System.out.println("Mouse released drop rowIndex: " + rowIndex + " columnIndex: " + col);

			if (wasDragging) {
				ReservationRow reservation = (ReservationRow) ListaRezervariPanel.getDataItems(panel).elementAt(
						rowIndex);
				reservation.slots.get(col - 4);
				dropTargetRow = reservation;

				// The drop ends at the end date of the released column's interval. A drag from
				// column 5 to column 7 therefore spans from interval 1's start to interval 3's
				// end.
				dropEndDate = ((NamedDateRange) ListaRezervariPanel.getIntervals(panel).get(col - 4)).endDate;

				ListaRezervariPanel.handleDrag(panel, dragSourceSlot, dragSourceRow, dropTargetRow, dragStartDate,
						dropEndDate);

				// All drag fields are reset so that a later release cannot reuse this source.
				dragging = false;
				dragSourceSlot = null;
				dragSourceRow = null;
				dropTargetRow = null;
				dragStartDate = null;
				dropEndDate = null;
			}
		}
	}
}
