/*
 * Sends AddFacturaPanel's current document to printInvoiceFor under the printer_items_facturi
 * setting, in mode 6, with the panel's issuer and the EFECTUAT order type; the other two arguments
 * are fixed at false and 0.0.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.stocks.StockLogic;

/**
 * "Tipareste aviz": prints the document as a delivery note (mode 6) and saves it.
 */
public final class DeliveryNoteSaveListener implements ActionListener {
    private final AddFacturaPanel panel;

    public DeliveryNoteSaveListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AddFacturaPanel.printInvoiceFor(panel, "printer_items_facturi", 6, AddFacturaPanel.getEmitent(panel), false, 0.0,
                StockLogic.COMANDA_TYPE.EFECTUAT);
    }
}
