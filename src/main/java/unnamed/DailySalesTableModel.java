package unnamed;

import java.util.Vector;

/**
 * Read-only table model over DailySalesLine: name, price, then one column per entry in items.
 */
public final class DailySalesTableModel implements RowTableModel {

	/**
	 * Objectele din vector sunt de tip DailySalesLine
	 */
	@Override
	public final void setValueAt(Object value, int row, int col,
		Vector objects) {
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public final Object getValueAt(int row, int col, Vector objects) {
		DailySalesLine line = (DailySalesLine) objects.elementAt(row);

		switch (col) {
			case 0:
				return line.productName;

			case 1:
				return AppUtils.formatFixed(line.price);

			default:
				// Columns past the end of items show the integer 0 rather than a formatted string.
				if (col - 2 < line.items.size()) {
					return AppUtils.formatFixed(((Double)
						line.items.elementAt(col - 2)).doubleValue());
				}
				return 0;
		}
	}
}
