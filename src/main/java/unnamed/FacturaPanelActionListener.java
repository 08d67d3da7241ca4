/*
 * Button handler that only calls AddFacturaPanel.addProductLine on the panel it was built with;
 * whatever that method reads from the panel decides the new line.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * "Adauga": adds the product filled in the product fields as an invoice line.
 */
public final class FacturaPanelActionListener implements ActionListener {
    private final AddFacturaPanel panel;

    public FacturaPanelActionListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AddFacturaPanel.addProductLine(panel);
    }
}
