/*
 * Exports a single invoice picked from the table popup to WinMentor after confirmation.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class WinMentorInvoiceAction implements ActionListener
{
    private Invoice3 invoice;
    private InvoiceTableMouseListener listener;
    
    WinMentorInvoiceAction(InvoiceTableMouseListener mouseListener, Invoice3 invoice)
    {
        this.listener = mouseListener;
        this.invoice = invoice;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        if ( LoggerFactory$1.confirmDialog( this.listener.component, "Exportam factura in WinMentor", InterfaceStrings.confirmare) )
        {
            // The one invoice is wrapped in a Vector, so the same exportSelectedInvoices call that
            // takes whole report lists handles it.
            Vector invoices = new Vector<>();
            invoices.add( this.invoice);
            String path;
            // A null path counts as a failure and shows the error dialog; a non-null path is shown
            // in the success dialog.
            if ( ( path = AccountingExporter.getInstance().exportSelectedInvoices( this.listener.component, invoices)) != null )
            {
                LoggerFactory$1.okDialog( this.listener.component, new StringBuilder("Factura a fost salvata la ").append(path).toString(), InterfaceStrings.succes);
                return;
            }
            LoggerFactory$1.errorDialog( this.listener.component, "Export esuat", InterfaceStrings.eroare);
        }
    }
}
