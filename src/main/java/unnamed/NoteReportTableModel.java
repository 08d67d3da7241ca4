/*
 * Describes the notes report for printing or export. Column names come from the panel's static
 * columnNames, and the parameter map comes from its print criteria. formatValue turns a Product3
 * into five cells, and the panel builds the receipt text for the first one. The footer shows the
 * word total under column 0 and the panel's totalSuma and totalDiscount texts under columns 3 and
 * 4.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class NoteReportTableModel
implements ReportModel {

	// this is the report panel
	private NoteReportPanel panel;

	public NoteReportTableModel(final NoteReportPanel panel) {
		super();
		this.panel = panel;
	}

	public final int getCount() {
		return NoteReportPanel.columnNames.length;
	}

	/**
	 * Columns 0 and 1 get 6 units each, columns 2 and 3 get 2, column 4 gets 3, and any other
	 * index gets 1.
	 */
	public final int getFieldLength(final int i) {
		switch (i) {
		case 0:
			return 6;
		case 1:
			return 6;
		case 2:
			return 2;
		case 3:
			return 2;
		case 4:
			return 3;
		default:
			return 1;
		}
	}

	public final String getFieldName(final int i) {
		return NoteReportPanel.columnNames[i];
	}

	public final String getLabelFor(final int i) {
		switch (i) {
		case 0:
			return InterfaceStrings.total;
		case 3:
			return panel.totalSuma.getText();
		case 4:
			return panel.totalDiscount.getText();
		default:
			return "";
		}
	}

	public final String getTableName() {
		return panel.getName();
	}

	public final Hashtable getFieldsMap() {
		return NoteReportPanel.getPrintCriteria(panel);
	}

	public final boolean isEnabled() {
		return false;
	}

	public final String formatValue(final Object o, final int column) {
		final Product3 what = (Product3) o;
		if (what == null) {
			return null;
		}
		switch (column) {
		case 0:
			return panel.formatReceipt(what);
		case 1:
			return what.code;
		case 2:
			return AppUtils.formatCurrency(what.price);
		case 3:
			return AppUtils.formatFixed(what.cost);
		case 4:
			// A missing date prints as an empty string instead of null.
			if (what.date != null) {
				return DateFormats3.isoDateMinuteFormat.format(what.date);
			} else {
				return "";
			}
		}
		// Any column outside 0 to 4 falls through to null.
		return null;
	}

}
