/*
 * Button action that disposes the owner's dialog, releasing its window resources.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the owner's dialog; owner.dialog must already exist when the button is clicked.
 */
final class ProcurementDialogCloseListener implements ActionListener {
	private ProcurementPanel owner;
	ProcurementDialogCloseListener(ProcurementPanel owner) {
		this.owner = owner;
	}
	   @Override
	   public final void actionPerformed(ActionEvent e) {
           // A null dialog throws NullPointerException here.
           owner.dialog.dispose();
       }
}
