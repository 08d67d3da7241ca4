package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.modules.rezervari.CazariReport;

/**
 * Describes the stay report for printing: column names, widths, footer labels and per-cell text.
 */
public final class CazariReportTableModel implements ResourceSource {
	private CazariReport report;

	public CazariReportTableModel(CazariReport paramCazari) {
		report = paramCazari;
	}

	@Override
	public final int getCount() {
		return CazariReport.getColumnNames().length;
	}

	@Override
	public final int getFieldLength(int index) {
		// Name, client, status and phone columns take width 2; room, price and any unknown index
		// take 1.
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
	public final String getFieldName(int paramInt) {
		return CazariReport.getColumnNames()[paramInt];
	}

	@Override
	public final String getLabelFor(int paramInt) {
		// Footer row: a total label under the first column and the record count under the phone
		// column; other indexes get null.
		switch (paramInt) {
		case 0:
			return InterfaceStrings.total;
		case 1:
			return "";
		case 2:
			return "";
		case 3:
			return "";
		case 4:
			// Counted at call time, so it reflects the report data when the footer is printed.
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
	public final String formatValue(Object paramObject, int paramInt) {
		StayRecord localCazare = null;

		// Mirrors CazariRowAccessor column by column; keep the two switches in the same order.
		if ((localCazare = (StayRecord) paramObject) == null) {
			return null;
		}

		switch (paramInt) {
		case 0:
			return localCazare.name;
		case 1:
			return localCazare.room;
		case 2:
			return localCazare.client;
		case 3:
			return localCazare.status;
		case 4:
			return localCazare.phone;
		case 5:
			return AppUtils.formatFixed(localCazare.price);
		}

		return null;
	}
}
