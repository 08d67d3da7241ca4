/*
 * Shows the patient history dialog for the client attached to the owner's order.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import ro.ixsanix.clienti.ClientPersFizica;

final class PatientHistoryListener implements ActionListener {
    private TableActionsPanel owner;

    PatientHistoryListener(TableActionsPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        // Returns without a dialog when there is no order or the order's idClient is zero or
        // negative.
        if (this.owner.order == null || this.owner.order.idClient <= 0) {
            return;
        }

        ClientManager cmSrv = ClientManager.getInstance();
        // The cast requires the loaded client to be a ClientPersFizica.
        ClientPersFizica pacient = (ClientPersFizica)cmSrv.getClientQuietly(this.owner.order.idClient);
        PatientHistoryPanel patHistPanel = new PatientHistoryPanel(pacient);
        JDialog dlg = LoggerFactory$1.getJDialog(patHistPanel, SwingUtils.mainFrame, "Istoric pacient", 1.1);

        dlg.setVisible(true);
    }
}
