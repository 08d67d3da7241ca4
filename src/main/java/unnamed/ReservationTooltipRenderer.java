package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.utils.Client;

/**
 * Colours sale-line cells and attaches an HTML tooltip describing the reservation.
 */
public final class ReservationTooltipRenderer extends DefaultTableCellRenderer {
	private ReportTableModel2 model;

	public ReservationTooltipRenderer(ReportTableModel2 model) {
		this.model = model;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int rowIndex, int columnIndex) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);

		// The row index is used directly against the model data, so it assumes no sorting or
		// filtering of the view.
		SaleLine localSaleLine = (SaleLine) model.data.elementAt(rowIndex);
		if (columnIndex == 2) {
			// The style is looked up once per line and cached, so later repaints skip the calendar
			// lookup.
			if (localSaleLine.cachedType == null) {
				CalendarService.getInstance();
				localSaleLine.cachedType = CalendarService.statusStyle(localSaleLine.productId);
			}

			ReservationSlot localSlot = localSaleLine.cachedType;
			setBackground(localSlot.background);
			setForeground(localSlot.foreground);
		} else if (localSaleLine.paid) {
			setBackground(Color.BLACK);
			setForeground(Color.WHITE);
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
		}

		String str1 = "";
		// Lines without a positive id get an empty tooltip.
		if (localSaleLine.id > 0) {
			String str2 = "-";
			Date localDate;
			if ((localDate = localSaleLine.startDate) != null) {
				str2 = DateFormats3.isoDateMinuteFormat.format(localDate);
			}
			String str3 = "-";
			if ((localDate = localSaleLine.endDate) != null) {
				str3 = DateFormats3.isoDateMinuteFormat.format(localDate);
			}
			String str4 = "-";
			Client localClient;
			if ((localClient = localSaleLine.client) != null) {
				str4 = localClient.toString();
			}
			String str5 = "-";
			if (localClient != null) {
				// Contact entries are joined with list-item breaks to render as an HTML list.
				str5 = localClient.getDateContact("<br><li>");
			}
			str1 = "<html>Camera: " + localSaleLine.comment + "<br>Id: " + localSaleLine.id + "<br>Client: " + str4
					+ "<br>Start: " + str2 + "<br>Stop: " + str3 + "<br>Date contact: " + str5;

			str1 = str1 + "</html>";
		}

		setToolTipText(str1);

		return this;
	}
}
