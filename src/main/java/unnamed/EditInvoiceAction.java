/*
 * Opens one invoice for editing from the table popup: it hides the menu, loads the full Factura by
 * the row's invoice id and passes it to the onSelected method of the report's action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.gui.FacturiReport;

final class EditInvoiceAction implements ActionListener
{
    private InvoiceTableMouseListener listener;
    private JPopupMenu menu;
    private Invoice3 invoice;
    
    EditInvoiceAction(InvoiceTableMouseListener mouseListener, JPopupMenu menu, Invoice3 invoice)
    {
        this.listener = mouseListener;
        this.menu = menu;
        this.invoice = invoice;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.menu.setVisible(false);
        // The row's Invoice3 is not passed on; the handler gets the Factura loaded by id.
        Factura factura = FacturiReport.getLogic(this.listener.report ).loadFacturaSafely(this.invoice.idFactura);
        FacturiReport.getAction(this.listener.report ).onSelected(factura);
    }
}
