/*
 * Pushes the NIR entries of every listed invoice into stock after one confirmation. For each
 * invoice, when the nirIncarcaFisaStoc setting is on, it loads the invoice's NIR and entries and
 * turns each entry into a StockAllocation of warehouse, ingredient and quantity. It then updates
 * the stocks through NirManager and commits the shared session. A database failure is logged and
 * rolled back, and the loop goes on to the next invoice.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.FacturiReport;

public final class LoadStockSheetListener implements ActionListener
{
    private JComponent component;
    private FacturiReport report;
    
    public LoadStockSheetListener(FacturiReport report, JComponent component)
    {
        this.report = report;
        this.component = component;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if ( LoggerFactory$1.confirmDialog(this.component, InterfaceStrings.putemDereglaFisaStoc, InterfaceStrings.confirmare) )
        {
            Invoice3 currentInvoice;
            for ( int i = 0; i < FacturiReport.getData3(this.report).size(); ++i )
            {
                currentInvoice = ( Invoice3 )FacturiReport.getData4(this.report ).elementAt(i);
                NirManager logic = FacturiReport.getLogic(this.report );
                // only when NIR entries are configured to feed the stock sheet
                if ( logic.settings.getBooleanSafe("nirIncarcaFisaStoc") )
                {
                    try
                    {
                        int idFactura = currentInvoice.idFactura;
                        // The NIR is found by invoice id, and its entries by NIR id.
                        Vector entries = logic.loadEntries(logic.loadNirRaw(idFactura).getId());
                        Vector stockEntries = new Vector<>();
                        for ( int j = 0; j < entries.size(); ++j )
                        {
                            NirEntryFull entry = ( NirEntryFull )entries.elementAt(j);
                            StockAllocation stockEntry = new StockAllocation();
                            stockEntry.warehouseId = entry.getIdMagazie();
                            stockEntry.stockId = entry.getIngredientId();
                            stockEntry.quantity = entry.getCant();
                            stockEntries.add(stockEntry);
                        }
                        // All entries of one invoice go to updateSimpleStocks in a single call
                        // before the commit.
                        NirManager.updateSimpleStocks(stockEntries);
                        logic.session.commit();
                    }
                    catch ( SQLException e1 )
                    {
                        AppLogger.logException(logic, e1);
                        try
                        {
                            if ( false )
                            {
                                throw ( SQLException )null;
                            }
                            // Undoes this invoice's uncommitted work; a failure here is only
                            // logged.
                            logic.session.rollback();
                        }
                        catch ( SQLException e2 )
                        {
                            AppLogger.logException(logic, e2);
                        }
                    }
                    finally
                    {
                        // The session is closed after each processed invoice, on success and
                        // failure alike.
                        logic.session.close();
                    }
                }
            }
        }
    }
}
