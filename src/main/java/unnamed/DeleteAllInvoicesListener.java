/*
 * Deletes every invoice listed in an invoice report after two confirmation dialogs, then reloads
 * the report's table.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.contabilitate.gui.FacturiReport;

public final class DeleteAllInvoicesListener implements ActionListener
{
    private JComponent component;
    private FacturiReport report;
    
    public DeleteAllInvoicesListener(FacturiReport report, JComponent component)
    {
        this.report = report;
        this.component = component;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Both dialogs must be accepted. The && stops at the first refusal, so declining the first
        // dialog never shows the second and deletes nothing.
        if ( LoggerFactory$1.confirmDialog( this.component, "Doriti sa stergeti TOATE facturile afisate", InterfaceStrings.confirmare) && LoggerFactory$1.confirmDialog( this.component, "Aceasta operatie este IREVERSIBILA. Sunteti sigur", InterfaceStrings.confirmare) )
        {
            for ( int i = 0; i < FacturiReport.getData(this.report).size(); ++i )
            {
                Invoice3 currentInvoice = ( Invoice3 )FacturiReport.getData2(this.report ).elementAt(i);
                // Each deletion goes through NirManager by invoice id, with the component as the
                // dialog parent.
                NirManager.getInstance().deleteInvoice(currentInvoice.idFactura, this.component);
            }
            // The rows are refilled by a fresh query that uses the report's current criteria and
            // print selection, so the deleted invoices drop out of the table.
            FacturiReport.getTableModel(this.report ).setRows(FacturiReport.getLogic(this.report ).loadFacturi(FacturiReport.getCriteria(this.report ), FacturiReport.getWhatToPrint(this.report )));
        }
    }
}
