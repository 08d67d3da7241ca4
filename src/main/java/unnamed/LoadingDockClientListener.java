/*
 * Sets the client of a loading-dock order. A ClientChooser returns either an existing client id,
 * or -1 with mustAdd set, in which case a ClientEditDialog creates a client and its clientId is
 * used. Only a final id other than -1 is written to the order, together with the chooser's
 * address, after which the client text is refreshed. If the id is -1 and mustAdd is not set,
 * nothing changes.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

/**
 * Same flow as the panel-based client selector; the confirm dialog is attached to a plain
 * Component.
 */
final class LoadingDockClientListener implements ActionListener {
	private LoadingDockPanel orderScreen;
	private AddEditPanelFactory clientFactory;

	private Component component;

	LoadingDockClientListener(LoadingDockPanel td, AddEditPanelFactory bx1, Component component) {
		this.orderScreen = td;
		this.clientFactory = bx1;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The order must exist, because the chosen client is written to it below.
		orderScreen.ensureOrder();
		ClientChooser dlg = new ClientChooser(SwingUtils.mainFrame);
		int clientId = dlg.panel.selected;
		Client selectedClient = dlg.panel.selectedClient;

		// -1 means no existing client was picked.
		if (clientId != -1) {
			if (orderScreen.config.showClientEditDialogAtClientSelection) {
				// The edit dialog's result is not read, so the client id stays the one picked. The
				// juridical flag follows the client's runtime type.
				new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), selectedClient, selectedClient instanceof ClientPersJuridica, clientFactory);
			}

		} else if (dlg.panel.mustAdd) {
			boolean pf = LoggerFactory$1.confirmDialog(component,
					InterfaceStrings.adaugamPersFizica, InterfaceStrings.persFizicaJuridica);
			// Confirming picks a natural person, so the juridical flag is !pf.
			ClientEditDialog d = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, !pf, clientFactory);
			clientId = d.clientId;
		}

		if (clientId != -1) {
			orderScreen.logic.updateClientAndAddress(orderScreen.order, clientId, dlg.getAddress());
			orderScreen.refreshClientText();
		}
	}
}
