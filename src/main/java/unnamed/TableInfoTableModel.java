/*
 * Read-only table model over GameTableInfo rows that shows the table name in column 0; every other
 * column is null and edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class TableInfoTableModel implements RowTableModel {
	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex,
			Vector filteredData) {
	
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector filteredData) {
		GameTableInfo data = (GameTableInfo)filteredData.elementAt(rowIndex);
		switch(columnIndex) {
		case 0:
			return data.tableName;
		default:
			return null;
		}
	}

}
