/*
 * Renders the cells of a ReportTableModel2 whose rows are SaleLine objects. Column 2 takes the
 * colors of a style that CalendarService looks up by product id and that is then cached on the
 * line. Other columns show white text on black when the line is paid and black on white otherwise.
 * Lines with a positive id also get an HTML tooltip with the comment, id, client, dates and
 * contacts.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.utils.Client;

public final class ReservationTooltipRenderer extends DefaultTableCellRenderer {
	private ReportTableModel2 model;

	public ReservationTooltipRenderer(ReportTableModel2 model) {
		this.model = model;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int rowIndex, int columnIndex) {
		// The super call sets text and selection colors, but the colors set below always override
		// them, so selected cells look like the rest.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);

		SaleLine saleLine = (SaleLine) model.data.elementAt(rowIndex);
		if (columnIndex == 2) {
			// The style is looked up once per line and kept in cachedType, so later repaints skip
			// the lookup.
			if (saleLine.cachedType == null) {
				CalendarService.getInstance();
				saleLine.cachedType = CalendarService.statusStyle(saleLine.productId);
			}

			ReservationSlot slot = saleLine.cachedType;
			setBackground(slot.background);
			setForeground(slot.foreground);
		} else if (saleLine.paid) {
			setBackground(Color.BLACK);
			setForeground(Color.WHITE);
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
		}

		String tooltip = "";
		// Lines whose id is not positive keep the empty tooltip.
		if (saleLine.id > 0) {
			String start = "-";
			Date date;
			// A missing date shows as "-", and a present one uses the ISO date-minute format.
			if ((date = saleLine.startDate) != null) {
				start = DateFormats3.isoDateMinuteFormat.format(date);
			}
			String stop = "-";
			if ((date = saleLine.endDate) != null) {
				stop = DateFormats3.isoDateMinuteFormat.format(date);
			}
			String clientText = "-";
			Client client;
			if ((client = saleLine.client) != null) {
				clientText = client.toString();
			}
			String contacts = "-";
			// Contacts are requested with "<br><li>" so the text fits the HTML tooltip.
			if (client != null) {
				contacts = client.getDateContact("<br><li>");
			}
			tooltip = "<html>Camera: " + saleLine.comment + "<br>Id: " + saleLine.id + "<br>Client: " + clientText
					+ "<br>Start: " + start + "<br>Stop: " + stop + "<br>Date contact: " + contacts;

			tooltip = tooltip + "</html>";
		}

		// The tooltip is set on every call because one renderer component is reused for every
		// cell.
		setToolTipText(tooltip);

		return this;
	}
}
