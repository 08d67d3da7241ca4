/*
 * Paints the reservations table. Each column strictly between the first and the last takes the
 * colors of its ReservationSlot, plus a tooltip built from that slot. Columns 0 and last show
 * white text on black for marked rows and black on white otherwise. Each slot's tooltip is built
 * once and kept in slot.tooltip, so later changes to the slot do not appear while that text stays
 * cached.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class RoomCellRenderer extends DefaultTableCellRenderer {
	private ReportTableModel2 model;

	public RoomCellRenderer(ReportTableModel2 model) {
		this.model = model;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		ReservationRow reservation = (ReservationRow) model.data.elementAt(row);
		// Slot columns are indexed by col - 4, so column 6 reads slot 2.
		if ((col > 0) && (col < model.getColumnCount() - 1)) {
			ReservationSlot slot = reservation.slots.elementAt(col - 4);

			setBackground(slot.background);
			setForeground(slot.foreground);
			// the tooltip is built once and cached on the slot
			if (slot.tooltip == null) {
				String start = "-";
				String stop = "-";
				String clientText = "-";
				String contacts = "-";
				Timestamp time;
				if ((time = slot.startTime) != null) {
					start = DateFormats3.isoDateMinuteFormat.format(time);
				}
				if ((time = slot.stopTime) != null) {
					stop = DateFormats3.isoDateMinuteFormat.format(time);
				}
				Client client;
				if ((client = slot.client) != null) {
					clientText = client.toString();
				}
				if (client != null) {
					contacts = client.getDateContact("<br><li>");
				}

				// Slots with a positive reservation id get the full tooltip, while the rest only
				// name the room.
				if (slot.reservationId > 0) {
					String tooltip = "<html>Camera: " + slot.cameraName + "<br>Id: " + slot.reservationId
							+ "<br>Client: " + clientText + "<br>Sex: ";
					CalendarService.getInstance();
					tooltip = tooltip + CalendarService.sexLabel(slot.sex) + "<br>Start: " + start + "<br>Stop: " + stop
							+ "<br>Date contact: " + contacts;
					// extraInfo must be set whenever reservationId is positive, since details is
					// read from it without a null check.
					String details = slot.extraInfo.details;
					// Details are added only when correctString accepts them.
					if (Validators.correctString(details)) {
						tooltip = tooltip + "<br>Detalii: " + details;
					}
					tooltip = tooltip + "</html>";

					slot.tooltip = tooltip;
				} else {
					slot.tooltip = ("<html>Camera: " + slot.cameraName + "</html>");
				}
			}

			// Set on every call because one renderer component is shared by all cells.
			setToolTipText(slot.tooltip);
		} else if (reservation.marked) {
			setBackground(Color.BLACK);
			setForeground(Color.WHITE);
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
		}

		return this;
	}
}
