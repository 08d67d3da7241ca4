/*
 * When its action fires, asks ClientManager to refresh all clients and sets the returned Vector as
 * the items of the reservation panel's clientsComboModel; the event itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Reloads every client when its action fires and pushes the fresh list into the owner's clients
 * combo model.
 */
final class AllClientsComboRefresher implements ActionListener {
  private ReservationPanel owner;

  AllClientsComboRefresher(ReservationPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent evt) {
    // Fetches the full client list again on each action, so the combo always shows current data.
    Vector clients = ClientManager.getInstance().refreshAllClients();
    owner.clientsComboModel.setItems(clients);
  }
}
