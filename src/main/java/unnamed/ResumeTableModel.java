/*
 * Read-only table model that returns the cell at the column index of the ResumeRow at the given
 * row. Edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class ResumeTableModel implements RowTableModel {
	
	public ResumeTableModel()
	{
	}
	
	@Override
	public final Object getValueAt(int row, int columnIndex, Vector data)
	{
		ResumeRow resumeRow = (ResumeRow)data.get(row);
		return resumeRow.getCell(columnIndex);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public final void setValueAt(Object value, int row, int column, Vector data)
	{
	}
}
