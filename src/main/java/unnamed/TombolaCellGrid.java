/*
 * Read-only table model that shows each TombolaLot as seven text columns: quantity, amount, code,
 * series, prefix, issue date-time and print date.
 */
package unnamed;

import java.util.Vector;

public final class TombolaCellGrid implements RowTableModel {
	@Override
	public final void setValueAt(final Object arg0, final int arg1, final int arg2, final Vector arg3) {
	}

	@Override
	public final boolean isCellEditable(final int arg0, final int arg1) {
		return false;
	}

	@Override
	public final Object getValueAt(final int row, final int column, final Vector rawData) {
		// Every element of rawData must be a TombolaLot.
		final TombolaLot tombolaLot = (TombolaLot) rawData.elementAt(row);
		switch (column) {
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
}
