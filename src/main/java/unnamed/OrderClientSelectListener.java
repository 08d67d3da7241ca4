/*
 * Handles the client-selection action of an order panel. It first makes sure the parent has an
 * order. It then lets the user pick a client through ClientChooser, or create one through
 * ClientEditDialog. The resulting id is assigned to the order through parent.logic, and the client
 * text is refreshed. Finally it shows any premium warnings computed from the order total. The
 * client id, where -1 means none, decides whether assignment and warnings run at all.
 */
package unnamed;

import java.sql.SQLException;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

/**
 * Picks or creates a client, assigns them to the order and lists possible gifts.
 */
final class OrderClientSelectListener implements ActionListener {

    private AddEditPanelFactory factory;
    private JPanel panel;
    private LivrariOrderPanel parent;

    OrderClientSelectListener(LivrariOrderPanel parent, AddEditPanelFactory factory, JPanel panel) {
        this.parent = parent;
        this.factory = factory;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Ensures an order exists before a client can be attached to it.
        parent.ensureOrder();
        // -1 stands for no client and stays so unless the chooser returns one or a new client is
        // saved.
        int clientId = -1;

        // provide client selector combo
        ClientChooser selector = new ClientChooser(SwingUtils.mainFrame);
        // The chooser's result fields are read as soon as its constructor returns.
        clientId = selector.panel.selected;
        Client client = selector.panel.selectedClient;

        if (clientId != -1) {
            // show dialog to edit client
            if (selector.panel.mustEdit || parent.config.showClientEditDialogAtClientSelection) {
                // The edit dialog's result is not used; the chosen id stays as selected.
                new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), client, (client instanceof ClientPersJuridica), factory);
            }
        } else if (selector.panel.mustAdd) {
            // Yes means physical person, so the legal flag passed on is its negation.
            boolean fizica = LoggerFactory$1.confirmDialog(panel, InterfaceStrings.adaugamPersFizica,
                                           InterfaceStrings.persFizicaJuridica);
            // A cancelled add returns -1, and then nothing is assigned.
            clientId = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, !fizica, factory).clientId;
        }
        // Reached with either a client picked in the chooser or one just added.
        if (clientId != -1) {
            try {
                // An SQLException is only logged, and the client text refresh and gift check below
                // still run.
                parent.logic.assignClientToOrder(parent.order, clientId, selector.getSelectionMode());
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            parent.refreshClientText();

            // show the possible gifts for this client
            double orderTotal = parent.logic.getOrderTotal(parent.order, -1);
            Vector premii = parent.logic.getPremiumWarnings(clientId, orderTotal);
            // An empty warnings list shows no dialog.
            if (premii.size() > 0) {
                String message = AppUtils.buildHtmlMessage(InterfaceStrings.premiiPosibile, "", premii);
                LoggerFactory$1.okDialog(panel, message, InterfaceStrings.premiiPosibile);
            }
        }
    }
}
