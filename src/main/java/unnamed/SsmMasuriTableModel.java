/*
 * Read-only table model for the prevention-measures report. Every cell is computed by the report's
 * static getCellValue from the RiskDetail at that row, and edits are ignored.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.hrSSM.gui.SsmMasuriPreventieReport;

public final class SsmMasuriTableModel implements RowTableModel {

	/**
	 * The report argument is not stored, because cell values come from a static call.
	 */
	public SsmMasuriTableModel(SsmMasuriPreventieReport report) {
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector filteredData) {
		// can't edit it
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector filteredData) {
		final Object item = filteredData.elementAt(rowIndex);
		return SsmMasuriPreventieReport.getCellValue(columnIndex, (RiskDetail) item);
	}

}
