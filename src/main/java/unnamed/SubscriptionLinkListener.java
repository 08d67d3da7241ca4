/*
 * On each action, reads the client id from the panel given at construction and passes it to
 * AccesFOPanel's static associateFirstContract; the listener keeps no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Links subscriptions for the client currently selected in the panel.
 */
public final class SubscriptionLinkListener implements ActionListener {

    private AccesFOPanel accesFOPanel;

    public SubscriptionLinkListener(final AccesFOPanel accesFOPanel1) {
        accesFOPanel = accesFOPanel1;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        AccesFOPanel.associateFirstContract(AccesFOPanel.getIdClient(accesFOPanel));
    }
}
