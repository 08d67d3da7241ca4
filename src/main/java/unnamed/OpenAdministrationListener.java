/*
 * Opens the administration panel for the single OrderManager instance when its button is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the administration panel for the shared order manager.
 */
public final class OpenAdministrationListener implements ActionListener {
	@Override
	public final void actionPerformed(final ActionEvent e) {
		AddressPicker.showAdministrationPanel(OrderManager.getInstance());
	}
}
