/*
 * Empties the medic form by calling the panel's two static helpers in order: the input fields
 * first, then the loaded medic.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.MedicPanel;

/**
 * Resets the medic form without touching storage or the list.
 */
final public class CancelMedicAction implements ActionListener{
	private MedicPanel panel;
	public CancelMedicAction(MedicPanel panel){
		this.panel = panel;
	}
	final public void actionPerformed(ActionEvent evt){
		MedicPanel.clearFields(this.panel);
		// Dropping the loaded medic makes the next save an insert.
		MedicPanel.clearMedic(this.panel);
	}
}
