/*
 * Makes the promotion panel's piece-count input non-editable when the save action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

public final class EditPromotionSaveListener implements ActionListener {
	private EditPromotionPanel panel = null;

	public EditPromotionSaveListener(EditPromotionPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passing false locks the piece-count input, the same as cancel and close do.
		EditPromotionPanel.setNrBucatiEditableFor(this.panel, false);
	}

}
