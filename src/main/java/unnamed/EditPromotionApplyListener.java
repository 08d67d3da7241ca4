/*
 * Makes the promotion panel's piece-count input editable when the apply action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

public final class EditPromotionApplyListener implements ActionListener {
	private EditPromotionPanel panel = null;

	public EditPromotionApplyListener(EditPromotionPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passing true switches the piece-count input to editable. The cancel, close and save
		// listeners pass false.
		EditPromotionPanel.setNrBucatiEditableFor(this.panel, true);
	}
}
