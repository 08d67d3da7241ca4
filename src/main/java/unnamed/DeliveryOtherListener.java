package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * Starts a new order for the current client (the "Comanda noua" button).
 */
public final class DeliveryOtherListener implements ActionListener {

	private LivrariMainPanel panel;

	public DeliveryOtherListener(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		panel.prepareNewOrder();
	}

}
