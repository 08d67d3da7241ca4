/*
 * A read-only row adapter for process instances: every column shows the instance's priority and
 * start date joined by a space, and edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class ProductionProcessTableAdapter implements RowTableModel {

	@Override
	public final Object getValueAt(int row, int col, Vector source) {
		ProcessInstance productie = (ProcessInstance) source.get(row);
		return productie.priority + " " + productie.startDate;
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public final void setValueAt(Object val, int row, int col, Vector source) {
	}
}
