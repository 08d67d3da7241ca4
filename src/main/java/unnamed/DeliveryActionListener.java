/*
 * Reloads the order list of the delivery main panel each time its action fires; it keeps no state
 * besides the panel reference.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

public final class DeliveryActionListener implements ActionListener {

	private LivrariMainPanel panel;

	public DeliveryActionListener(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		panel.reloadOrders();
	}

}
