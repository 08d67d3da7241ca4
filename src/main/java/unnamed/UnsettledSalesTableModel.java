/*
 * Read-only table model over UnsettledSale objects. The columns show product name, unit name and
 * the amount formatted with formatCurrency. setValueAt does nothing, and any other column gives
 * null.
 */
package unnamed;

import java.util.Vector;

public final class UnsettledSalesTableModel implements RowTableModel {

	/**
	 * Objectele din vector sunt de tip UnsettledSale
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
		// row indexes the vector directly.
		UnsettledSale item = (UnsettledSale) objects.elementAt(row);

		switch (col) {
			case 0:
				return item.productName;

			case 1:
				return item.unitName;

			case 2:
				return AppUtils.formatCurrency(item.amount);
		}
		return null;
	}
}
