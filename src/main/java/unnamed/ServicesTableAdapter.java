/*
 * Maps TypedEntry rows onto the two-column services table: column 0 shows the label, column 1
 * shows the count as text, and only column 1 can be edited.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class ServicesTableAdapter implements RowTableModel {
	ServicesTableAdapter() {
	}

	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		TypedEntry bs = (TypedEntry) rows.elementAt(rowIndex);
		switch (columnIndex) {
			case 0:
				return bs.label;
			case 1:
				return bs.count + "";
		}
		return null;
	}

	public final boolean isCellEditable(int row, int column) {
		if (column == 1) {
			return true;
		} else {
			return false;
		}
	}

	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
		TypedEntry bs = (TypedEntry) rows.elementAt(rowIndex);
		// Text that Validators.correctInteger rejects is ignored, so the previous count stays in
		// place.
		if (Validators.correctInteger(aValue.toString())) {
			bs.count = Integer.parseInt((String) aValue);
		}
	}
}
