/*
 * Makes the promotion panel's piece-count input non-editable when the close action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.promo.gui.EditPromotionPanel;

public final class EditPromotionCloseListener implements ActionListener {
	private EditPromotionPanel panel = null;

	public EditPromotionCloseListener(EditPromotionPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passing false locks the piece-count input, the same as cancel and save do.
		EditPromotionPanel.setNrBucatiEditableFor(this.panel, false);
	}
}
