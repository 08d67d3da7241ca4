/*
 * Read-only row model for the medic percent table; each row is a MedicPercent.
 */
package unnamed;

import java.util.Vector;

final class MediciProcenteTableHandler implements RowTableModel{
	final public void setValueAt(Object value, int row, int col, Vector rows){

	}
	final public boolean isCellEditable(int row, int col){
		return false;
	}
	final public Object getValueAt(int row, int col, Vector rows){
		MedicPercent medicProcent = (MedicPercent)rows.elementAt(row);
		switch(col){
			case 0:
				return medicProcent.medic;
			case 1:
				return medicProcent.categorie;
			case 2:
				// Concatenating with an empty string renders the double as text, so 12.5 becomes
				// "12.5".
				return medicProcent.procent+"";
			default:
				return null;
		}
	}
}
