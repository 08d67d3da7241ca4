/*
 * Opens the administration panel through AddressPicker, passing the shared OrderManager instance,
 * each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class AdministrationPanelListener
        implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        AddressPicker.showAdministrationPanel(OrderManager.getInstance());
    }

    public AdministrationPanelListener() {
    }
}
