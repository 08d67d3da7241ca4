/*
 * Event listener that reloads an AddFacturaPanel's client combo model with ClientManager's sorted
 * clients. It also replaces the items of the panel's company combo with the own companies list. It
 * reaches both combos through AddFacturaPanel's static accessors.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class ClientComboRefresher implements IntEventListener {
	
	private AddFacturaPanel panel;

	public ClientComboRefresher(AddFacturaPanel addFacturaPanel) {
		panel = addFacturaPanel;
	}
	
	@Override
	public final void onEvent() {
		// Clears the selection first so no stale client stays selected after the model's items are
		// replaced.
		AddFacturaPanel.getClientsCombo(panel).setSelectedItem(null);
		FilterableListModel comboModel = AddFacturaPanel.getClientsComboModel(panel);
		
		comboModel.setItems(ClientManager.getInstance().getSortedClients());
		LoggerFactory$1.replaceItemsForCombo(AddFacturaPanel.getSocietatiCombo(panel), ClientManager.getInstance().getSocietatiProprii(), false);
	}
}
