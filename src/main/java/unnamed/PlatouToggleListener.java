/*
 * Toggles the platou mode of a LivrariOrderPanel on and off and refreshes its button after each
 * press.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Platou button of the LivrariOrderPanel: starts a platou (the next lines share a new platou id) or
 * ends the open one.
 */
final class PlatouToggleListener implements ActionListener
{
	private LivrariOrderPanel panel;

	PlatouToggleListener(LivrariOrderPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (panel.platou) {
			panel.platou = false;
		} else {
			panel.platou = true;
			// The first platou of an order starts from the order's item count, so an order with 3
			// items gets id 4; without an order, -1 becomes 0.
			if (panel.platouId == -1 && panel.order != null) {
				panel.platouId = panel.logic.countOrderItems(panel.order);
			}
			// Each new platou takes the next id.
			panel.platouId++;
		}
		panel.refreshPlatouButton();
	}
}
