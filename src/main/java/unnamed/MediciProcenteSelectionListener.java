/*
 * Row selection listener that casts the selected or changed row to MedicPercent and shows it in
 * the MediciProcentePanel; onChanged ignores its target and id.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.MediciProcentePanel;

final public class MediciProcenteSelectionListener implements RowSelectionListener{
	private MediciProcentePanel panel;
	public MediciProcenteSelectionListener(MediciProcentePanel panel){
		this.panel = panel;
	}
	final public void onSelected(Object obj){
		// A row that is not a MedicPercent throws ClassCastException here.
		MedicPercent medicProcent = (MedicPercent)obj;
		MediciProcentePanel.showMedicProcent(this.panel, medicProcent);
	}
	final public void onChanged(Object obj, Object target, int id){
		MedicPercent medicProcent = (MedicPercent)obj;
		MediciProcentePanel.showMedicProcent(this.panel, medicProcent);
	}
}
