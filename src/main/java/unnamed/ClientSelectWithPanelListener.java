/*
 * Attaches a client to the current order. It makes sure an order exists and opens a client
 * chooser, then takes an existing client, optionally showing its edit dialog, or creates a new one
 * through the edit dialog. The client id and the chooser's address are then written to the order,
 * and the client text is refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

final class ClientSelectWithPanelListener implements ActionListener {
	private LoadingDockPanel orderScreen;
	private AddEditPanelFactory clientFactory;

	private JPanel panel;

	ClientSelectWithPanelListener(LoadingDockPanel td, AddEditPanelFactory bx1, JPanel panel) {
		this.orderScreen = td;
		this.clientFactory = bx1;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		orderScreen.ensureOrder();
		ClientChooser dlg = new ClientChooser(SwingUtils.mainFrame);
		int clientId = dlg.panel.selected;
		Client selectedClient = dlg.panel.selectedClient;

		if (clientId != -1) {
			if (orderScreen.config.showClientEditDialogAtClientSelection) {
				new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), selectedClient, selectedClient instanceof ClientPersJuridica, clientFactory);
			}

		} else if (dlg.panel.mustAdd) {
			// A yes answer means a natural person, so !pf asks the edit dialog for a legal person
			// only when the answer is no.
			boolean pf = LoggerFactory$1.confirmDialog(panel,
					InterfaceStrings.adaugamPersFizica, InterfaceStrings.persFizicaJuridica);
			ClientEditDialog d = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, !pf, clientFactory);
			clientId = d.clientId;
		}

		// -1 marks that there is no client, so nothing is written when neither picking nor
		// creating produced an id.
		if (clientId != -1) {
			orderScreen.logic.updateClientAndAddress(orderScreen.order, clientId, dlg.getAddress());
			orderScreen.refreshClientText();
		}
	}
}
