/*
 * Item sink that copies promotion pricing onto an in-memory PromoItem and then saves the same
 * values through the sales DAO, keyed by the item's first id.
 */
package unnamed;

import java.sql.SQLException;

final class OrderLineUpdater implements OrderItemSink {
    private OrderManager orderManager;

    OrderLineUpdater(OrderManager orderManager) {
        this.orderManager = orderManager;
    }

    @Override
    public final void record(PromoItem sl, double db_qty, int promotion, int item_id, double extraDiscount, double unitPrice) throws SQLException {
        // The fields are set before the database call, so a SQLException leaves the item already
        // changed; the extraDiscount argument is stored in surcharge.
        sl.unitPrice = unitPrice;
        sl.surcharge = extraDiscount;
        sl.promotionId = promotion;
        sl.productId = item_id;
        this.orderManager.getSalesDao().updateSaleDetails(sl.getFirstId(), db_qty, promotion, item_id, extraDiscount, unitPrice, sl.groupable);
    }
}
