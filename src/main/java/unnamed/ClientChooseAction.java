/*
 * Runs client selection for the current order. A chooser dialog returns an existing client or asks
 * to add one, an edit dialog may follow, and the resulting client id and address are saved on the
 * order. For a chosen client it then passes the order total to getPremiumWarnings and shows any
 * messages returned.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

final class ClientChooseAction implements ActionListener {
    private JPanel panel;
    private TableOrderScreen orderWindow;
    private AddEditPanelFactory personPanelFactory;

    ClientChooseAction(TableOrderScreen window, AddEditPanelFactory factory, JPanel parentPanel) {
        orderWindow = window;
        personPanelFactory = factory;
        panel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The order is ensured first because it is written to further down.
        orderWindow.ensureOrder();
        final ClientChooser chc = new ClientChooser(SwingUtils.mainFrame);
        int clientId = chc.panel.selected;
        final Client selectedClient = chc.panel.selectedClient;
        // -1 means nothing was picked in the chooser. A new-client dialog opens only when the
        // chooser asked to add, and the id that dialog returns replaces -1.
        if (clientId == -1) {
            if (chc.panel.mustAdd) {
                // The answer is passed negated to the dialog, so a no answer sets the dialog's
                // flag to true.
                final boolean fizica = LoggerFactory$1.confirmDialog(panel, InterfaceStrings.adaugamPersFizica, InterfaceStrings.persFizicaJuridica);
                final ClientEditDialog ced = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, !fizica, personPanelFactory);
                clientId = ced.clientId;
            }
        } else {
            if (chc.panel.mustEdit || orderWindow.config.showClientEditDialogAtClientSelection) {
                // The dialog's flag is true exactly when the selected client is a
                // ClientPersJuridica.
                final ClientEditDialog ced = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), selectedClient, (selectedClient instanceof ClientPersJuridica), personPanelFactory);
            }
        }
        // This also runs when clientId is still -1, so the order is then written with -1 and the
        // chooser's address.
        orderWindow.logic.updateClientAndAddress(orderWindow.order, clientId, chc.getAddress());
        orderWindow.refreshClientText();
        // Warnings need a real client id, so they are skipped for -1.
        if (clientId != -1) {
            final double orderTotal = orderWindow.logic.getOrderTotal(orderWindow.order, -1);
            final Vector<String> payments = orderWindow.logic.getPremiumWarnings(clientId, orderTotal);
            if (payments.size() > 0) {
                final String msg = AppUtils.buildHtmlMessage(InterfaceStrings.premiiPosibile, "", payments);
                LoggerFactory$1.okDialog(panel, msg, InterfaceStrings.premiiPosibile);
            }
        }
    }
}
