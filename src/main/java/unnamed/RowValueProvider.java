package unnamed;

import java.util.Vector;

/**
 * Read-only table model: every cell of a row returns the whole ProductionSummary object.
 */
public final class RowValueProvider implements RowTableModel {

	@Override
	public final void setValueAt(Object value, int row, int col, Vector data) {
		// nu se editeaza
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public final Object getValueAt(int row, int col, Vector data) {
		return (ProductionSummary) data.elementAt(row);
	}

}
