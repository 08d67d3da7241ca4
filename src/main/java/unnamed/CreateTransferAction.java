/*
 * After confirmation, turns the selected rows of the orders summary into stock transfer items and
 * adds them to StockLogic's transfer panel. Each selected index is looked up in the report's data
 * vector, and the line's quantity and name are copied. Cost comes from the "DEFAULT" price tag,
 * and only rows with a positive unit id are kept. A final dialog tells the user to set the stores
 * in the transfer screen.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;

public final class CreateTransferAction implements ActionListener {
    private JComponent component;
    private CentralizareComenziReport report;

    public CreateTransferAction(CentralizareComenziReport report, JComponent component_) {
        this.report = report;
        this.component = component_;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        // Declining the dialog returns before any item is built or handed over.
        if (!LoggerFactory$1.confirmDialog(this.component, "Cream bon transfer pentru produsele selectate", InterfaceStrings.confirmare)) {
            return;
        }
        Vector items = new Vector();
        // Selected table indices are used directly as positions in the report's data vector, so
        // the table must list rows in the same order as that vector.
        int[] selectedRows = CentralizareComenziReport.tableOf(report).getSelectedRows();
        for (int selectedRow : selectedRows) {
            int row = selectedRow;
            SalesLine ln = (SalesLine) CentralizareComenziReport.dataOf(report).elementAt(row);
            StockTransferItem tItem = new StockTransferItem();
            tItem.quantity = ln.quantity;
            tItem.name = ln.name;
            int idArticol = ln.productId;
            int unitId = CentralizareComenziReport.logicOf(report).getUnitId(idArticol);
            // only products with a known stock unit can be transferred
            if (unitId > 0) {
                tItem.idUnit = unitId;
                double price = PriceManager.getInstance().getPriceByTag(idArticol, "DEFAULT");
                // A negative price from the lookup is clamped to 0, so -1 becomes a unit cost of
                // 0. The unit price is always left at 0.
                if (price < 0.0d) {
                    price = 0.0d;
                }
                tItem.unitCost = price;
                tItem.unitPrice = 0.0d;
                items.add(tItem);
            }
        }
        // The kept items go over in one call, even when no row passed the unit check and the
        // Vector is empty.
        StockLogic.getInstance().transferPanel.addItems(items);
        LoggerFactory$1.okDialog(this.component, "Produsele au fost adaugate in ecranul \"Stocuri - Adauga transfer\". Setati corect magaziile !!", InterfaceStrings.succes);
    }
}
