/*
 * Handles the card save button: it looks up the panel's current client, builds a card form from
 * the client's first contract and, after a confirmation, writes both card codes for that client
 * through the contract DAO's prepared update. The panel's client id is read again at each use
 * rather than cached. The database work runs on the subscription manager's shared session, which
 * is committed on success, rolled back on SQLException and released in every case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.List;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

/**
 * Ascultator pentru butonul de salvare al cardurilor.
 */
public final class CardSaveListener implements ActionListener {

    private AccesFOPanel accesFOPanel;

    public CardSaveListener(final AccesFOPanel accesFOPanel1) {
        accesFOPanel = accesFOPanel1;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // If the lookup yields null, the handler ends without showing any dialog.
        final Client client = ClientManager.getInstance().getClientQuietly(AccesFOPanel.getIdClient(accesFOPanel));

        if (client != null) {
            final List contracts = SubscriptionManager.getInstance().getClientContracts(AccesFOPanel.getIdClient(accesFOPanel));
            // Uses the first contract; a client with no contracts gets an error dialog.
            if (contracts.isEmpty()) {
                LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Clientul nu are contracte!", InterfaceStrings.operatieEsuata);
                return;
            }
            // Only the first contract is used; its key and value are passed to the card form
            // together with the main frame, and the two codes are read from the form's fields
            // right after it is built.
            final ClientContract namedItem2 = (ClientContract) contracts.get(0);
            CardFormData cardFormData = new CardFormData(SwingUtils.mainFrame, namedItem2.key, namedItem2.value);

            String card1 = cardFormData.card1;
            String card2 = cardFormData.card2;
            // Saving goes ahead when at least one of the two codes passes
            // Validators.correctString; both values are then written as they are.
            if (Validators.correctString(card1) || Validators.correctString(card2)) {
                if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Salvam cardurile pentru clientul " + client.toString(), InterfaceStrings.confirmare)) {
                    LoggerFactory$1.okDialog(SwingUtils.mainFrame, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
                    final SubscriptionManager subscriptionManager = SubscriptionManager.getInstance();
                    final int idClient = AccesFOPanel.getIdClient(accesFOPanel);
                    try {
                        final ContracteDao dao = subscriptionManager.getContracteDao();
                        // Parameter indexes must match the placeholder order of the prepared
                        // statement: first card in slot 1, second card in slot 2, client id in
                        // slot 3.
                        dao.updateClientCards.setString(1, card1);
                        dao.updateClientCards.setString(2, card2);
                        dao.updateClientCards.setInt(3, idClient);
                        dao.updateClientCards.execute();
                        subscriptionManager.session.commit();
                    } catch (SQLException ex) {
                        // A failed update is only logged and rolled back; a rollback that also
                        // fails is logged as well.
                        ExceptionLogger.logException(subscriptionManager, ex);
                        try {
                            subscriptionManager.session.rollback();
                        } catch (SQLException ex1) {
                            ExceptionLogger.logException(subscriptionManager, ex);
                        }
                    } finally {
                        // Release sits in finally so the shared session is handed back after every
                        // attempt, whether it succeeded or failed.
                        subscriptionManager.session.release();
                    }
                }
            } else {
                LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Completati cel putin un card!", InterfaceStrings.operatieEsuata);
            }
        }
    }
}
