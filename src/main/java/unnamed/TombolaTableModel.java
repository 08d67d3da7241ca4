/*
 * Describes TombolaReport data as a seven-field source. Field names come from the report's
 * headers, and values are formatted from TombolaLot rows. The fields map and the table name come
 * from the report.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.modules.fidelitybo.TombolaReport;

public final class TombolaTableModel implements ResourceSource {
	private TombolaReport report;

	@Override
	public final int getCount() {
		// Matches the seven cases of formatValue; getFieldName indexes headers, so headers needs
		// at least seven entries.
		return 7;
	}

	@Override
	public final int getFieldLength(final int index) {
		// Every field reports length 1.
		return 1;
	}

	@Override
	public final String getFieldName(final int index) {
		return TombolaReport.headers[index];
	}

	@Override
	public final String getTableName() {
		return report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return TombolaReport.getFieldsMap(report);
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final String formatValue(final Object rowData, final int index) {
		final TombolaLot tombolaLot = (TombolaLot) rowData;
		switch (index) {
		case 0:
			return tombolaLot.quantity + "";
		case 1:
			return tombolaLot.amount + "";
		case 2:
			return tombolaLot.code;
		case 3:
			return tombolaLot.series;
		case 4:
			return tombolaLot.prefix;
		case 5:
			return DateFormats3.underscoreDateTimeFormat.format(tombolaLot.issueDate);
		case 6:
			return DateFormats3.dashDateFormat.format(tombolaLot.printDate);
		}
		return null;
	}

	@Override
	public final String getLabelFor(final int totalsRow) {
		// Only totals row 0 has a label, and any other row gets an empty string.
		switch (totalsRow) {
		case 0:
			return InterfaceStrings.total;
		}
		return "";
	}

	public TombolaTableModel(final TombolaReport report2) {
		report = report2;
	}
}
