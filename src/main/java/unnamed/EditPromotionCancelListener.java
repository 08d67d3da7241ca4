/*
 * Makes the promotion panel's piece-count input non-editable when the cancel action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

public final class EditPromotionCancelListener implements ActionListener {
	private EditPromotionPanel panel = null;

	public EditPromotionCancelListener(EditPromotionPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passing false locks the piece-count input again, the same as the close and save
		// listeners do.
		EditPromotionPanel.setNrBucatiEditableFor(this.panel, false);
	}
}
