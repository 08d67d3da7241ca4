/*
 * Fills the panel's NIR number field with the result of the logic object's nextNirNumber for
 * panel.getSocietateId(), called with false and -1 and turned into text by String.valueOf. No
 * total is computed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class ComputeTotalActionListener implements ActionListener {
	private EditNirPanel panel;

	public ComputeTotalActionListener(EditNirPanel parentPanel) {
		this.panel = parentPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		EditNirPanel.getNumarNir(panel).setText(
				String.valueOf(EditNirPanel.getContaLogic(panel).nextNirNumber(panel.getSocietateId(), false, -1)));
	}
}
