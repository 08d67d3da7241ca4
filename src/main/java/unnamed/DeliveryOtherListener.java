package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * Reloads only the selected delivery.
 */
public final class DeliveryOtherListener implements ActionListener {

	private LivrariMainPanel panel;

	public DeliveryOtherListener(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		panel.reloadSelected();
	}

}
