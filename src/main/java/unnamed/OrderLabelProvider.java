/*
 * Supplies receipt titles for the section receipts that OrderDao.printSectionReport builds, using
 * the start-hour text, the order and the table given at construction; its print callback does
 * nothing.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.utils.Client;

final class OrderLabelProvider implements OrderPrintListener {

    private String title;
    private Order2 order;
    private RestaurantTable tableInfo;

    OrderLabelProvider(String title, Order2 order, RestaurantTable tableInfo) {
        this.title = title;
        this.order = order;
        this.tableInfo = tableInfo;
    }

    @Override
    public final void onOrderPrinted(PromoItem item, String text, Client client, String note, int count, AppUser user, int index, Map<Integer, Integer> values) {
    }

    @Override
    public final String buildReceiptTitle(PromoLimits limits) {
        // The barcode-printer setting takes precedence. Otherwise bon numbering gives "Nr
        // <maxValue>", which livrariUseNotaNumberAsBonNumber then overrides, so order 88 gives
        // "Comanda Nr 88". With no setting on, the title is "".
        String receiptTitle = "";
        if (AppConfig3.getInstance().livrariUseBarcodePrinter) {
            receiptTitle = OrderManager.getInstance().buildKeyWithName(title, order.id, tableInfo.locationId);
        } else {
            if (AppConfig3.getInstance().bonNumbering) {
                receiptTitle = "Nr " + limits.maxValue;
            }

            if (AppConfig3.getInstance().livrariUseNotaNumberAsBonNumber) {
                receiptTitle = "Comanda Nr " + order.id;
            }
        }

        return receiptTitle;
    }
}
