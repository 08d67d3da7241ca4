/*
 * OK handler for ClientPanel: stores the combo's selected Client and its id, then disposes the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class OkClientListener implements ActionListener {

    private ClientPanel panel = null;

    OkClientListener(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = panel.clienti.getSelectedItem();
        panel.selectedClient = (Client) o;
        // The combo must hold a Client here, because a null selection would fail on getId before
        // the dialog closes.
        panel.selectedId = panel.selectedClient.getId();
        panel.dialog.dispose();
    }
}
