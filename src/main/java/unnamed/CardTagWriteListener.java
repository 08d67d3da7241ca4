/*
 * Handles the tag loading button. It needs at least one user record from OrderManager and takes
 * the id of the first one. It then asks the panel for a card code and, once the user confirms, has
 * SubscriptionManager load a tag subscription with that code.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Ascultator pentru butonul de incarcare a tag-ului.
 */
public final class CardTagWriteListener implements ActionListener {

    private JComponent component;
    private AccesFOPanel accesFOPanel;

    public CardTagWriteListener(final AccesFOPanel accesFOPanel1, final JComponent jButton1) {
        accesFOPanel = accesFOPanel1;
        component = jButton1;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final OrderManager sessionManager = OrderManager.getInstance();
        final Vector all = sessionManager.loadAll();
        // With no records, only an error dialog is shown and nothing is loaded.
        if (all.size() == 0) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Adaugati un ospatar", InterfaceStrings.nuPotContinua);
        } else {
            // The first record's id is used as the waiter id; any further records are ignored.
            final int idOspatar = ((UserRecord) all.get(0)).id;
            String text = AccesFOPanel.requestCardCode(accesFOPanel);
            if (LoggerFactory$1.confirmDialog(component, "Incarcam " + "TAG" + " cu cod " + text, InterfaceStrings.confirmare)) {
                // The component given to the constructor owns the confirmation and is passed on,
                // along with the panel's shared items.
                SubscriptionManager.getInstance().loadTagSubscription(text, component, idOspatar, AccesFOPanel.sharedItems);
            }
        }
    }
}
