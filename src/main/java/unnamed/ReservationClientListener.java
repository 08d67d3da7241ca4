/*
 * Keeps the reservation panel's comments in step with its client combo, passing the chosen
 * client's id, or -1 when anythingButAllSelected is false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;
import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * Shows comments for the selected client whenever the client combo changes.
 */
final class ReservationClientListener implements ActionListener {
  private ReservationPanel panel;

  ReservationClientListener(ReservationPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    if (LoggerFactory$1.anythingButAllSelected(panel.clienti)) {
      // Assumes the selected item is a Client.
      Client clientSelected = (Client) panel.clienti.getSelectedItem();
      panel.showComments(clientSelected.getId());
    } else
      panel.showComments(-1);
  }
}
