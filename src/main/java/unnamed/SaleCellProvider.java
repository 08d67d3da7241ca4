/*
 * Cells come from the PromoItem at the row: column 0 is its productName, column 1 its toHtml text,
 * and any other column is null. Edits are ignored, which matches isCellEditable returning false.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only rows of the split dialog's tables: the product name and the quantity of each sale
 * line.
 */
final class SaleCellProvider implements RowTableModel {

	@Override
	public final Object getValueAt(int row, int column, Vector data) {
		PromoItem sale = (PromoItem) data.elementAt(row);
		switch (column) {
			case 0:
				return sale.productName;
			case 1:
				return sale.toHtml();
			default:
				return null;
		}
	}

	@Override
	public final void setValueAt(Object value, int row, int column, Vector data) {
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}
}
