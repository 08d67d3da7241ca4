/*
 * Button handler that hands the invoice to AddFacturaPanel.printInvoiceFor with fixed arguments.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.stocks.StockLogic;

/**
 * "Tipareste factura": issues the invoice (mode 3, listed) on the invoice printer and saves it.
 */
public final class FiscalInvoiceSaveListener implements ActionListener {
    private final AddFacturaPanel panel;

    public FiscalInvoiceSaveListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The arguments are the printer items setting name, mode 3, the panel's issuer, false, an
        // amount of 0.0 and the EFECTUAT order type; printInvoiceFor defines what each one means.
        AddFacturaPanel.printInvoiceFor(panel, "printer_items_facturi", 3, AddFacturaPanel.getEmitent(panel), false, 0.0,
                StockLogic.COMANDA_TYPE.EFECTUAT);
    }
}
