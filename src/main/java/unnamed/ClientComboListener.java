/*
 * Opens the client edit dialog for the client currently chosen in the reservation panel's combo,
 * then selects in that combo whatever client the dialog's clientId resolves to. Nothing happens
 * when the guard on the combo's selection fails.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;
import com.j256.ormlite.logger.LoggerFactory$1;

final class ClientComboListener implements ActionListener {
  private AddEditPanelFactory factory;
  private ReservationPanel panel;

  ClientComboListener(ReservationPanel panel, AddEditPanelFactory factory) {
    this.panel = panel;
    this.factory = factory;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    // Only when this check on the combo passes is the selected item cast to Client.
    if (LoggerFactory$1.anythingButAllSelected(panel.clienti)) {
      Client clientSelected = (Client) panel.clienti.getSelectedItem();
      ClientEditDialog dialog =
          new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), clientSelected, false, factory);
      Client client =
          ClientManager.getInstance()
              .getClientQuietly(dialog.clientId);
      // A null lookup leaves the combo's selection as it was.
      if (client != null)
        panel.clienti.setSelectedItem(client);
    }
  }
}
