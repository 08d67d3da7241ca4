/*
 * Opens the client edit dialog with no client, then reads the dialog's clientId and selects the
 * matching client in the reservation panel's combo. It follows the same flow as
 * ClientComboListener but has no guard on the current selection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class NewClientListener implements ActionListener {
  private AddEditPanelFactory factory;
  private ReservationPanel panel;

  NewClientListener(ReservationPanel panel, AddEditPanelFactory factory) {
    this.panel = panel;
    this.factory = factory;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    ClientEditDialog dialog =
        new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, false, factory);
    Client client =
        ClientManager.getInstance()
            .getClientQuietly(dialog.clientId);
    // A null lookup leaves the combo's selection unchanged.
    if (client != null)
      panel.clienti.setSelectedItem(client);
  }
}
