/*
 * Empties the percent form in two steps: clearFields wipes the inputs, then clearMedicProcent
 * drops the loaded entry, the same reset the medic form uses.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.MediciProcentePanel;

/**
 * Resets the percent form and drops any loaded percent, so the next save uses the count check.
 */
final public class CancelMediciProcenteAction implements ActionListener{
	private MediciProcentePanel panel;
	public CancelMediciProcenteAction(MediciProcentePanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		MediciProcentePanel.clearFields(this.panel);
		MediciProcentePanel.clearMedicProcent(this.panel);
	}
}
