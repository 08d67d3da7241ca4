/*
 * Row model for a generic editable-table interface that reads PromoItem rows from the vector it is
 * given. Column 0 holds the label, column 1 the discount, and any other column null. No cell is
 * editable, and setValueAt does nothing.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only model with two columns: label and discount.
 */
public final class PromoItemDiscountModel
implements EditableTableModel {

	public Object getValueAt(final int row, final int column,
			final Vector data) {
		// The row index is not checked; an index outside data throws from elementAt.
		final PromoItem line = (PromoItem) data
		.elementAt(row);
		switch (column) {
		case 0:
			return line.label;
		case 1:
			// Column 1 shows the line's discount, formatted as currency.
			return AppUtils.formatCurrency(line.discount);
		default:
			return null;
		}
	}

	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	public void setValueAt(final Object aValue, final int rowIndex,
			final int columnIndex, final Vector data) {

	}

}
