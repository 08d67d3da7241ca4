/*
 * Exports the NIR of one invoice to Excel through NirManager.exportNirToExcel and shows the
 * returned path in a dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.FacturiReport;
import ro.prinezo.utils.noarch.Validators;

final class SaveNirToDiskAction implements ActionListener
{
    private InvoiceTableMouseListener listener;
    private Invoice3 invoice;
    
    SaveNirToDiskAction(InvoiceTableMouseListener mouseListener, Invoice3 invoice)
    {
        this.listener = mouseListener;
        this.invoice = invoice;
    }
    
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        String file;
        // No save dialog is shown here, and a returned path that fails Validators.correctString
        // produces no dialog at all.
        if ( Validators.correctString( file = FacturiReport.getLogic(this.listener.report ).exportNirToExcel(this.invoice.idFactura)) )
        {
            LoggerFactory$1.okDialog( FacturiReport.getTable8(this.listener.report ), new StringBuilder("Nirul a fost salvat pe disc la ").append(file).toString(), "Nir salvat");
        }
    }
}
