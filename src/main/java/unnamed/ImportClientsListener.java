/*
 * Forwards a button action to the client import of an AccesFOPanel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Runs the panel's client import, using component as the dialog parent.
 */
public final class ImportClientsListener implements ActionListener {

    private JComponent component;
    private AccesFOPanel accesFOPanel;

    public ImportClientsListener(final AccesFOPanel accesFOPanel1, final JComponent component1) {
        accesFOPanel = accesFOPanel1;
        component = component1;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The panel is passed explicitly to the static import method, along with the component
        // used as the dialog parent.
        AccesFOPanel.importClients(accesFOPanel, component);
    }
}
