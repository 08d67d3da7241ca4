/*
 * Deletes one invoice chosen from the invoice table's popup menu after confirmation, then hides
 * the menu and reloads the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.FacturiReport;

final class DeleteInvoiceAction implements ActionListener
{
    private InvoiceTableMouseListener listener;
    private Invoice3 invoice;
    private JPopupMenu menu;
    
    DeleteInvoiceAction(InvoiceTableMouseListener mouseListener, Invoice3 invoice, JPopupMenu menu)
    {
        this.listener = mouseListener;
        this.invoice = invoice;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // The delete runs only if the user confirms, and the success dialog appears only if
        // NirManager reports that the delete worked.
        if ( LoggerFactory$1.confirmDialog(FacturiReport.getTable4(this.listener.report ), "Stergem factura", InterfaceStrings.confirmare) && NirManager.getInstance().deleteInvoice(this.invoice.idFactura, FacturiReport.getTable5(this.listener.report )) )
        {
            LoggerFactory$1.okDialog( FacturiReport.getTable6(this.listener.report ), "Operatie efectuata", InterfaceStrings.succes);
        }
        // Hiding the menu and reloading the report run on every path, including a refusal or a
        // failed delete.
        this.menu.setVisible(false);
        this.listener.report .loadReport();
    }
}
