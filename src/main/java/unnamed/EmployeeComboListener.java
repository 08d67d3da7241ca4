/*
 * Keeps the notes report's angajati combo in step with its clienti combo. When a specific client
 * is selected and it is a ClientPersJuridica, the combo is refilled with that client's sorted
 * groups from the client manager. Any other client type, and any selection for which
 * anythingButAllSelected is false, empties the combo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.utils.Client;

public final class EmployeeComboListener
implements ActionListener {

	private ClientManager clientService;

	// the report panel
	private NoteReportPanel panel;

	public EmployeeComboListener(final NoteReportPanel statusPanel,
			final ClientManager clientService2) {
		this.panel = statusPanel;
		this.clientService = clientService2;
	}

	public final void actionPerformed(final ActionEvent arg0) {
		if (LoggerFactory$1.anythingButAllSelected(this.panel.clienti)) {
			final Client client = (Client) this.panel.clienti.getSelectedItem();
			if (client instanceof ClientPersJuridica) {
				final ClientPersJuridica persJuridica = (ClientPersJuridica) client;
				// The groups are looked up by getIdPersJuridica of the selected client.
				final Vector angajati = this.clientService
				.getClientGroupsSorted(persJuridica.getIdPersJuridica());
				// Only this call passes the extra true argument; the two clearing calls use the
				// two-argument form.
				LoggerFactory$1.replaceItemsForCombo(this.panel.angajati,
						angajati, true);
			} else {
				LoggerFactory$1.replaceItemsForCombo(this.panel.angajati,
						new Vector());
			}
		} else {
			LoggerFactory$1.replaceItemsForCombo(this.panel.angajati,
					new Vector());
		}
	}

}
