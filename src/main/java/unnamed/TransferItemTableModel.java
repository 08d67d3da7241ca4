/*
 * Read-only table model that shows StockTransferItem rows as formatted text; edits are ignored and
 * no cell is editable.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.StockTransferItem;

public final class TransferItemTableModel implements RowTableModel {

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		StockTransferItem row = (StockTransferItem) rows.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return row.name;
		case 1:
			// A percent of 0 or more is appended in parentheses after the quantity, as "<quantity>
			// (<percent>)"; a negative percent shows the quantity alone.
			return AppUtils.formatFractional(row.quantity) + ((row.percent >= 0.0) ? (" (" + AppUtils.formatFractional(row.percent) + ")") : "");
		case 2:
			return AppUtils.formatCurrency(row.unitPrice);
		case 3:
			return AppUtils.formatCurrency(row.getTotalValue());
		case 4:
			return AppUtils.formatCurrency(row.unitCost);
		case 5:
			return AppUtils.formatCurrency(row.getPurchaseValue());
		}
		// Column indexes beyond 5 yield null.
		return null;
	}

}
