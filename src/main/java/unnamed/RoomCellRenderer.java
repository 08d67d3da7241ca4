package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

/**
 * Colours grid cells from their slot and shows a cached HTML tooltip for each slot.
 */
public final class RoomCellRenderer extends DefaultTableCellRenderer {
	private ReportTableModel2 model;

	public RoomCellRenderer(ReportTableModel2 model) {
		this.model = model;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		ReservationRow localRezervare = (ReservationRow) model.data.elementAt(row);
		// Covers every column between the first and last, but the slot index is col - 4, so
		// columns 1 to 3 would give a negative index.
		if ((col > 0) && (col < model.getColumnCount() - 1)) {
			ReservationSlot localSlot = localRezervare.slots.elementAt(col - 4);

			setBackground(localSlot.background);
			setForeground(localSlot.foreground);
			// the tooltip is built once and cached on the slot
			if (localSlot.tooltip == null) {
				String str1 = "-";
				String str2 = "-";
				String str3 = "-";
				String str4 = "-";
				Timestamp localTimestamp;
				if ((localTimestamp = localSlot.startTime) != null) {
					str1 = DateFormats3.isoDateMinuteFormat.format(localTimestamp);
				}
				if ((localTimestamp = localSlot.stopTime) != null) {
					str2 = DateFormats3.isoDateMinuteFormat.format(localTimestamp);
				}
				Client localClient;
				if ((localClient = localSlot.client) != null) {
					str3 = localClient.toString();
				}
				if (localClient != null) {
					str4 = localClient.getDateContact("<br><li>");
				}

				// Only slots with a reservation get full details; empty slots show just the room
				// name.
				if (localSlot.reservationId > 0) {
					String str5 = "<html>Camera: " + localSlot.cameraName + "<br>Id: " + localSlot.reservationId
							+ "<br>Client: " + str3 + "<br>Sex: ";
					CalendarService.getInstance();
					str5 = str5 + CalendarService.sexLabel(localSlot.sex) + "<br>Start: " + str1 + "<br>Stop: " + str2
							+ "<br>Date contact: " + str4;
					// Assumes extraInfo is set whenever reservationId is positive.
					String str6 = localSlot.extraInfo.details;
					if (Validators.correctString(str6)) {
						str5 = str5 + "<br>Detalii: " + str6;
					}
					str5 = str5 + "</html>";

					// Once cached, later changes to the slot do not change the tooltip until it is
					// reset to null.
					localSlot.tooltip = str5;
				} else {
					localSlot.tooltip = ("<html>Camera: " + localSlot.cameraName + "</html>");
				}
			}

			setToolTipText(localSlot.tooltip);
		} else if (localRezervare.marked) {
			setBackground(Color.BLACK);
			setForeground(Color.WHITE);
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
		}

		return this;
	}
}
