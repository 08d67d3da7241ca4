/*
 * Read-only row model that shows each Tva in two columns: the cota formatted by
 * AppUtils.formatFixed, and the code text.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.utils.tva.Tva;

public final class TvaTableModel implements RowTableModel {

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		Tva prod = ((Tva) rows.elementAt(rowIndex));

		switch (columnIndex) {
		case 0:
			return AppUtils.formatFixed(prod.getCota());
		case 1:
			return prod.getCodCasa();
		}
		// Column indexes other than 0 and 1 give null.
		return null;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Edits are ignored, matching isCellEditable, which reports every cell as read-only.
	 */
	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
	}

}
