/*
 * Opens ClientEditDialog with no existing client to create an agency, then selects it in the
 * agency combo by the id the dialog reports; if getClientQuietly returns null the selection stays
 * unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class NewAgencyListener implements ActionListener {
	private AddEditPanelFactory clientFactory;
	private ReservationPanel target;

	NewAgencyListener(ReservationPanel target, AddEditPanelFactory clientFactory) {
		this.target = target;
		this.clientFactory = clientFactory;
	}

	public final void actionPerformed(ActionEvent e) {
		int id1 = (new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, true, this.clientFactory)).clientId;
		Client newClient = ClientManager.getInstance().getClientQuietly(id1);
		if (newClient != null) {
			this.target.agentii.setSelectedItem(newClient);
		}
	}
}
