/*
 * Adapts a stays report to the ResourceSource interface so it can be printed. The column names and
 * print criteria come from static CazariReport helpers, and each row is a StayRecord turned into
 * text one column at a time. Column widths and the labels of a footer row are fixed here by column
 * index.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.modules.rezervari.CazariReport;

public final class CazariReportTableModel implements ResourceSource {
	private CazariReport report;

	public CazariReportTableModel(CazariReport report) {
		this.report = report;
	}

	@Override
	public final int getCount() {
		return CazariReport.getColumnNames().length;
	}

	@Override
	public final int getFieldLength(int index) {
		// Columns 0, 2, 3 and 4 get width 2. Columns 1 and 5, and any other index, get width 1.
		switch (index) {
		case 0:
			return 2;
		case 2:
			return 2;
		case 3:
			return 2;
		case 4:
			return 2;
		case 1:
			return 1;
		case 5:
			return 1;
		}

		return 1;
	}

	@Override
	public final String getFieldName(int index) {
		return CazariReport.getColumnNames()[index];
	}

	@Override
	public final String getLabelFor(int index) {
		// Column 0 shows the total caption and column 4 the number of report rows, so a report
		// with 12 stays gives "12". Columns 1 to 3 are blank, and any other index, including 5,
		// gives null.
		switch (index) {
		case 0:
			return InterfaceStrings.total;
		case 1:
			return "";
		case 2:
			return "";
		case 3:
			return "";
		case 4:
			return CazariReport.getReportData(report).size() + "";
		}

		return null;
	}

	@Override
	public final String getTableName() {
		return report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return CazariReport.getPrintCriteria(report);
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final String formatValue(Object row, int index) {
		StayRecord stay = null;

		// A null row gives null instead of failing. The column order here matches getValueAt in
		// CazariRowAccessor.
		if ((stay = (StayRecord) row) == null) {
			return null;
		}

		switch (index) {
		case 0:
			return stay.name;
		case 1:
			return stay.room;
		case 2:
			return stay.client;
		case 3:
			return stay.status;
		case 4:
			return stay.phone;
		case 5:
			// Price is the only numeric column, and AppUtils.formatFixed turns it into text.
			return AppUtils.formatFixed(stay.price);
		}

		return null;
	}
}
