/*
 * Exports the NIR of one invoice as an XML file from the table popup. The user picks a target
 * file, the invoice and its NIR are loaded and written with exportNirXml, and a dialog shows the
 * path.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.gui.FacturiReport;

final class ExportNirXmlAction implements ActionListener
{
    private InvoiceTableMouseListener listener;
    private JPopupMenu menu;
    private Invoice3 invoice;
    
    ExportNirXmlAction(InvoiceTableMouseListener mouseListener, JPopupMenu menu, Invoice3 invoice)
    {
        this.listener = mouseListener;
        this.menu = menu;
        this.invoice = invoice;
    }
    
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        this.menu.setVisible(false);
        String file;
        // When getSaveDialogLocation returns null, nothing is loaded or exported, and the menu has
        // already been hidden above.
        if ( ( file = LoggerFactory$1.getSaveDialogLocation(this.listener.component, InterfaceStrings.alegetiFisierulDestinatie, "xml")) != null )
        {
            Factura factura = FacturiReport.getLogic(this.listener.report ).loadFacturaSafely(this.invoice.idFactura);
            // The NIR is looked up by the loaded invoice's id, so the invoice must be loaded
            // first.
            Nir nir = FacturiReport.getLogic(this.listener.report ).loadNirSafely(factura.getId());
            FacturiReport.getLogic(this.listener.report ).exportNirXml(file, factura, nir);
            LoggerFactory$1.okDialog( FacturiReport.getTable7(this.listener.report ), new StringBuilder("Nirul a fost exportat la ").append(file).toString(), "Nir exportat");
        }
    }
}
