/*
 * Print listener bound to one table, order and title prefix. It builds receipt titles from
 * AppConfig3 flags. After each printed item it records a print line, links the item's sale ids to
 * that line and queues the sales for production. A virtual table skips both the recording and the
 * production step.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Map;

import ro.ixsanix.utils.Client;

final class OrderPrintCallback implements OrderPrintListener {
    private RestaurantTable orderOptions;
    private Order2 order;
    private String titlePrefix;
    private OrderManager orderManager;

    OrderPrintCallback(OrderManager orderManager, RestaurantTable ti, Order2 o, String title) {
        this.orderManager = orderManager;
        this.orderOptions = ti;
        this.order = o;
        this.titlePrefix = title;
    }

    @Override
    public final String buildReceiptTitle(PromoLimits bon) {
        // The barcode-printer flag decides the title on its own. Otherwise numbering gives "Nr
        // <maxValue>", and the nota-number flag overrides that; e.g. with both flags on, order 42
        // gives "Comanda Nr 42", and with no flag on the title is "".
        String bonNumberString = "";
        if (AppConfig3.getInstance().livrariUseBarcodePrinter) {
            bonNumberString = this.orderManager.buildKeyWithName(this.titlePrefix, this.order.id, this.orderOptions.locationId);
        } else {
            if (AppConfig3.getInstance().bonNumbering) {
                bonNumberString = "Nr " + bon.maxValue;
            }
            if (AppConfig3.getInstance().livrariUseNotaNumberAsBonNumber) {
                bonNumberString = "Comanda Nr " + this.order.id;
            }
        }
        return bonNumberString;
    }

    @Override
    public final void onOrderPrinted(PromoItem sl, String printerName, Client client, String screenName, int quantity, AppUser user, int printerId, Map<Integer, Integer> printIdMap) throws SQLException {
        String bon_id;
        if (this.orderManager.ordersDao != null && !this.orderOptions.virtual) {
            // With productieUseOrderId the label is built from the order id, location, prefix,
            // delivery address and the client's phones joined by commas, or "" when there is no
            // client; otherwise it is the table name with its location.
            if (AppConfig3.getInstance().productieUseOrderId) {
                bon_id = this.orderManager.formatLocationLabel(this.order.id, this.orderOptions.locationId, this.titlePrefix, this.order.adresaLivrare, client != null ? client.getTelefoane(",") : "");
            } else {
                bon_id = this.orderManager.labelWithLocatie(this.orderOptions.name, this.orderOptions.locationId);
            }
            // The parent is read before this item's ids are added to the map, so it comes from an
            // earlier item whose sale id equals this lineNumber.
            Integer printId = printIdMap.get(sl.lineNumber);

            this.orderManager.ordersDao.insertLine(bon_id, screenName == null ? "" : screenName, user.id, printerId,
                    sl.rank, sl.type, quantity, sl.extraDiscount, sl.unitPrice, printerName, this.order.id, this.order.startTime);

            // The last generated value is read right after insertLine and used as that line's id.
            int currentId = this.orderManager.transactionManager.getConnection().getLastValue();

            // Each sale id of this item now maps to the new line, so later items whose lineNumber
            // matches take it as their parent.
            for (Integer sale_id : sl.ids) {
                printIdMap.put(sale_id, currentId);
            }
            // With no earlier entry the line is its own parent, e.g. new id 15 gives
            // updateParent(15, 15).
            if (printId == null || printId <= 0) {
                printId = currentId;
            }
            this.orderManager.ordersDao.updateParent(printId, currentId);
        }
        if (this.orderManager.productionLogic != null && !this.orderOptions.virtual) {
            for (Integer sale_id : sl.ids) {
                this.orderManager.productionLogic.addSaleBeanNoCommit(sale_id);
            }
        }
    }
}
