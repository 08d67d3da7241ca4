/*
 * Opens ClientEditDialog on the agency selected in the agency combo, then selects the agency again
 * by the id the dialog reports, reloaded through getClientQuietly. Nothing happens when
 * anythingButAllSelected rejects the selection, and a null reload leaves the combo as it was.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class EditAgencyListener implements ActionListener {
	private AddEditPanelFactory clientFactory;
	private ReservationPanel target;

	EditAgencyListener(ReservationPanel target, AddEditPanelFactory clientFactory) {
		this.target = target;
		this.clientFactory = clientFactory;
	}

	public final void actionPerformed(ActionEvent e) {
		if (LoggerFactory$1.anythingButAllSelected(this.target.agentii)) {
			Client c = (Client) this.target.agentii.getSelectedItem();
			int id1 = (new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), c, true, this.clientFactory)).clientId;
			Client newClient = ClientManager.getInstance().getClientQuietly(id1);
			if (newClient != null) {
				this.target.agentii.setSelectedItem(newClient);
			}
		}
	}
}
