/*
 * Turns the current order's lines into an internal consumption document. The user picks a
 * warehouse, and each line that maps to a stock id becomes a stock row priced at today's default
 * price. The document is saved with the next registry number and the order total, then printed and
 * confirmed with a dialog. Lines without a stock id are left out of the document.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.ixsanix.stocks.StockLogic;

public final class InternalConsumptionListener implements ActionListener
{
    public InternalConsumptionListener(final KeysTouchMain main, final Component component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The warehouse is the one chosen in an OptionDialog listing the warehouses that
        // StockLogic returns.
        final Warehouse warehouse = (Warehouse) new OptionDialog(6, StockLogic.getInstance().getWarehouses(), false).selected;
        final Vector rows = new Vector();
        for (final PromoItem item : (Vector<PromoItem>) this.main._orderTableModel._sales) {
            final StockRowImpl row = new StockRowImpl();
            // The item's discount field supplies the quantity, and its type field is what
            // getStockIdChecked maps to a stock id.
            row.quantity = item.discount;
            row.name = item.productName;
            final int idStock = item.type;
            final int stockIdChecked = this.main.logic.getStockIdChecked(idStock);
            if (stockIdChecked > 0) {
                row.stockId = stockIdChecked;
                double priceOnDateDefault;
                // A negative price from PriceManager is treated as 0, so such rows are stored with
                // zero value.
                if ((priceOnDateDefault = PriceManager.getInstance().getPriceOnDateDefault(stockIdChecked, new Date())) < 0.0) {
                    priceOnDateDefault = 0.0;
                }
                row.saleValue = priceOnDateDefault;
                // purchaseValue is the line total; for example, a price of 4.5 and a quantity of 2
                // give 9.0.
                row.purchaseValue = priceOnDateDefault * row.quantity;
                row.unitCost = 0.0;
                rows.add(row);
            }
        }
        final double total = this.main._orderTableModel.getTotal();
        final StockLogic logic = StockLogic.getInstance();
        final Date date = new Date();
        Vector entries = rows;
        // The number is drawn from the registry before saving and is reused on the printout.
        final int documentNumber = RegistryService.getInstance().nextNumber(DocumentType.BON_CONSUM_INTERN.key, DocumentType.BON_CONSUM_INTERN.nume);
        final ClOrder document = logic.loadDocument(logic.addBonConsum(warehouse.id, new Timestamp(date.getTime()), entries, true, total, documentNumber, "For print"));
        // When loading the saved document gives null, the locally built rows are printed instead.
        if (document != null) {
            // Print the entries as they were stored with the saved document
            final Vector stored = logic.getConsumptionItems(document.id);
            (entries = new Vector()).addAll(stored);
        }
        // The success dialog follows printing whether or not the document was reloaded.
        logic.printDocument(entries, "CONSUM", warehouse.name, AppConfig.getInstance().getString("societate", null), date, String.valueOf(documentNumber), 2);
        LoggerFactory$1.okDialog(this.component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
    }

    private Component component;
    private KeysTouchMain main;
}
