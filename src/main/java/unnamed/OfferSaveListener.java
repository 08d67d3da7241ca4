/*
 * Prints the invoice panel's document through the shared invoice printing routine when its button
 * is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.stocks.StockLogic;

/**
 * "Oferta": prints the document as an offer (mode 1, proforma) and saves it.
 */
public final class OfferSaveListener implements ActionListener {
    private final AddFacturaPanel panel;

    public OfferSaveListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Uses the "printer_items_facturi" printer items and mode 1, takes the issuer from the
        // panel, passes false and 0.0 for the other options, and marks the order type as EFECTUAT.
        AddFacturaPanel.printInvoiceFor(panel, "printer_items_facturi", 1, AddFacturaPanel.getEmitent(panel), false, 0.0,
                StockLogic.COMANDA_TYPE.EFECTUAT);
    }
}
