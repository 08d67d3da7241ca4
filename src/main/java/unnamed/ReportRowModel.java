/*
 * Read-only table model that shows each PriceItem row as five columns: name, code, and then price,
 * cost and quantity as text from AppUtils.formatFixed.
 */
package unnamed;

import java.util.Vector;

public final class ReportRowModel implements RowTableModel {

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex,
			Vector allRows) {
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is read-only, which matches the empty setValueAt above.
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector allRows) {
		PriceItem row = (PriceItem) allRows.elementAt(rowIndex);
		switch(columnIndex)
		{
			case 0:
				return row.name;
			case 1:
				return row.code;
			case 2:
				return AppUtils.formatFixed(row.price);
			case 3:
				return AppUtils.formatFixed(row.cost);
			case 4:
				return AppUtils.formatFixed(row.quantity);
		}
		// Any column index outside 0 to 4 yields null.
		return null;
	}

}
