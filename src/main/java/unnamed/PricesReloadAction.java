/*
 * Action that recomputes prices for every item in the report through OrderManager. It then tells
 * the table model that its whole data set changed, so all rows are read again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PricesReloadAction implements ActionListener
{
    private PricesReport report;

    public PricesReloadAction(PricesReport report)
    {
        this.report = report;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        OrderManager.getInstance().recalculatePrices(PricesReport.getAllItemVector(report));
        // fireTableDataChanged makes the table view re-read every row after the recalculation.
        PricesReport.getTableModel(report).fireTableDataChanged();
    }
}
