/*
 * Maps a Diagnostic row onto a read-only table: column 0 is its description, column 1 its label,
 * any other column null; edits are ignored.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only columns of a diagnosis: its code (kept as description) and its name.
 */
final class DiagnosticColumns implements RowTableModel{
	public final void setValueAt(Object value, int row, int col, Vector rows){
	}
	public final boolean isCellEditable(int row, int col){
		return false;
	}
	public final Object getValueAt(int row, int col, Vector rows){
		Diagnostic d = (Diagnostic)rows.elementAt(row);
		switch(col){
			case 0:
				return d.description;
			case 1:
				return d.label;
			default:
				return null;
		}
	}
}
