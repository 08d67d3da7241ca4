/*
 * Reprints the NIR of one invoice from the table popup. It picks the company name and loads the
 * NIR and its entries by invoice id. It then saves and prints them through NirManager, with the
 * report's table as the print context.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.gui.FacturiReport;

final class ReprintNirAction implements ActionListener
{
    private InvoiceTableMouseListener listener;
    private Invoice3 invoice;
    private JPopupMenu menu;
    
    ReprintNirAction(InvoiceTableMouseListener mouseListener, Invoice3 invoice, JPopupMenu menu)
    {
        this.listener = mouseListener;
        this.invoice = invoice;
        this.menu = menu;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // The configured societate name is the default, and null if it is unset. An invoice with a
        // positive idSocietate uses that legal entity's company name instead.
        String company = AppConfig.getInstance().getString("societate", null);
        if ( this.invoice.idSocietate > 0 )
        {
            company = ClientManager.getInstance().getPersJuridicaQuietly( this.invoice.idSocietate).getCompanyName();
        }
        NirManager logic = FacturiReport.getLogic(this.listener.report );
        java.awt.Component printContext = FacturiReport.getTable2(this.listener.report );
        int idFactura = this.invoice.idFactura;
        try
        {
            Nir nir = logic.loadNirRaw(idFactura);
            Vector entries = logic.loadEntries(nir.getId());
            logic.saveAndPrintNir(printContext, nir.getId(), entries, company);
        }
        catch ( SQLException e )
        {
            // A load or print failure is logged, and the finally block below still commits and
            // closes the session.
            AppLogger.logException(logic, e);
        }
        finally
        {
            try
            {
                if ( false )
                {
                    throw ( SQLException )null;
                }
                logic.session.commit();
            }
            catch ( SQLException e )
            {
                AppLogger.logException(logic, e);
            }
            logic.session.close();
        }
        // The menu is hidden only after printing has finished or failed.
        this.menu.setVisible(false);
    }
}
