package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

/**
 * Clears the whole form, but only when it is filled.
 */
public final class ClearFormActionListener implements ActionListener {
	
	private EditNirPanel panel;
	public ClearFormActionListener(EditNirPanel parentPanel) {
		this.panel = parentPanel;
	}
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		if (EditNirPanel.isFormFilled(panel)) {
			// Clicking the clear button first resets the item fields; the header fields below are
			// then emptied.
			EditNirPanel.getClearButton(panel).doClick();
			EditNirPanel.getSerieField(panel).setText("");
			EditNirPanel.getNrField(panel).setText("");
			EditNirPanel.getValueField(panel).setText("");
			EditNirPanel.getFurnizorField(panel).setText("");
			EditNirPanel.getObservatiiField(panel).setText("");
		}
	}
}
