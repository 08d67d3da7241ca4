/*
 * Action that, after confirmation, closes the presence record of the client shown on the access
 * panel and then updates the checkout button's count.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Checks the current client out: the open presence record is closed, then the count of people
 * inside on the checkout button is refreshed.
 */
public final class CheckoutButtonListener implements ActionListener {

	private final AccesFOPanel panel;

	private final Component component;

	public CheckoutButtonListener(AccesFOPanel panel, Component component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		int idClient = AccesFOPanel.getIdClient(panel);
		// An id of 0 or less means no client is chosen; the error shows and nothing is asked or
		// deleted.
		if (idClient <= 0) {
			LoggerFactory$1.errorDialog(component, "Nici un client selectat", InterfaceStrings.nuPotContinua);
			return;
		}
		if (LoggerFactory$1.confirmDialog(component, "Inregistram checkout", InterfaceStrings.confirmare)) {
			// The record is removed first so that the refreshed label no longer counts this
			// client.
			AccessSyncService.getInstance().deleteRecord(idClient);
			AccesFOPanel.refreshCheckoutLabel(panel);
		}
	}
}
