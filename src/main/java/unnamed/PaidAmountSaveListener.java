/*
 * Reads the panel's total-with-VAT field and parses it with AppUtils.parseNumber. The result is
 * passed as the paid amount to printInvoiceFor, along with the printer_items_facturi key, the
 * panel's issuer and the EFECTUAT order type.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.stocks.StockLogic;

/**
 * "Tipareste factura + chitanta": issues the invoice (mode 3) with a receipt for the invoice total
 * and saves both.
 */
public final class PaidAmountSaveListener implements ActionListener {
    private final AddFacturaPanel panel;

    public PaidAmountSaveListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The receipt amount is whatever the total field shows at the moment of the click.
        double paid = AppUtils.parseNumber(AddFacturaPanel.getTotalFacturaCuTva(panel).getText());
        AddFacturaPanel.printInvoiceFor(panel, "printer_items_facturi", 3, AddFacturaPanel.getEmitent(panel), true, paid,
                StockLogic.COMANDA_TYPE.EFECTUAT);
    }
}
