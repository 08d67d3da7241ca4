/*
 * Table column adapter over a Vector of ClinicaItem rows. Column 0 yields the name and any other
 * column null; edits are refused and ignored.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only single column showing a ClinicaItem's name.
 */
final class ClinicaItemColumns implements RowTableModel{
	public final void setValueAt(Object value, int row, int col, Vector rows){
	}
	public final boolean isCellEditable(int row, int col){
		return false;
	}
	public final Object getValueAt(int row, int col, Vector rows){
		return col == 0 ? ((ClinicaItem)rows.elementAt(row)).name : null;
	}
}
