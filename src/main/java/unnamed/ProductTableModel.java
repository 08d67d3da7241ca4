package unnamed;

import java.util.Vector;

/**
 * Read-only row adapter for price items: column 0 shows the name, column 1 the price formatted by
 * AppUtils.formatFixed, and any other column is empty.
 */
final class ProductTableModel implements RowTableModel {
	public final Object getValueAt(int row, int column, Vector data) {
		PriceItem2 item = (PriceItem2) data.elementAt(row);
		switch (column) {
			case 0 :
				return item.name;
			case 1 :
				return AppUtils.formatFixed(item.price);
			default :
				return null;
		}
	}

	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Ignored, matching isCellEditable always returning false.
	 */
	public final void setValueAt(Object value, int row, int column, Vector data) {
	}
}
