/*
 * Button action that moves the panel's record to the DEPOZITATA state through
 * EditFisaPanel.changeState, with no confirmation step.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class MarkDepozitataActionListener implements ActionListener {
	private EditFisaPanel panel;

	public MarkDepozitataActionListener(EditFisaPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		EditFisaPanel.changeState(panel,FisaState.DEPOZITATA);
	}

}
