/*
 * Action listener of the access counter's payment button. It finds the contracts of the card last
 * read on the AccesFOPanel and makes sure there is a table for the sale. It then charges the first
 * contract through SubscriptionManager and reloads the panel's periods. Each failing step shows an
 * error dialog and stops before any payment.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Takes a payment for the contract of the card last read, then refreshes the periods.
 */
public final class PlataButtonListener implements ActionListener {

	private final AccesFOPanel panel;

	/**
	 * Parent of the dialogs.
	 */
	private final Component component;

	public PlataButtonListener(AccesFOPanel panel, Component component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String card = AccesFOPanel.getCurrentCard(panel);
		// With no card read, the contract list is empty, so the same message asks for the card to
		// be read.
		Vector<ContractRecord> contracts = card == null ? new Vector<ContractRecord>()
				: SubscriptionManager.getInstance().findContractsByCard(card);
		if (contracts.isEmpty()) {
			LoggerFactory$1.errorDialog(component, "Cititi intai cardul clientului", InterfaceStrings.nuPotContinua);
			return;
		}
		// The sale goes on a table of the access module's locations, as when a tag is loaded.
		RestaurantTable table = OrderManager.getInstance().findOrCreateTableSafe(AccesFOPanel.sharedItems);
		// Without a table the sale cannot be recorded, so the operation stops with a failure
		// message.
		if (table == null) {
			LoggerFactory$1.errorDialog(component, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
			return;
		}
		// As when the card is read, the first contract of the card is used.
		SubscriptionManager.getInstance().processPayment(contracts.elementAt(0), 1, table, component);
		// The periods are reloaded even if the payment itself was refused, so the panel shows the
		// stored state.
		AccesFOPanel.reloadPerioade(panel);
	}
}
