/*
 * A ProductPriceListener that turns each product reported with a price into a saved sale line on
 * one order. The callback holds the owning OrderManager, the order and the caller's vector, and
 * appends to that vector each line it stores.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

/**
 * Adds, for each product a payment code yields, a sale of one piece at the given value to an
 * order (a hotel stay), and collects the new sale lines.
 */
final class ItemAddCallback implements ProductPriceListener {
    private final OrderManager owner;
    private final Order2 order;
    private final Vector items;

    ItemAddCallback(OrderManager owner, Order2 order, Vector items) {
        this.owner = owner;
        this.order = order;
        this.items = items;
    }

    @Override
    public final void onPriceChanged(Product product, double price) {
        // The quantity is 1.0 and price is passed both as the unit price and as the value, since
        // one piece at price is worth price; when no line comes back, nothing is saved or
        // collected.
        PromoItem line = owner.addSaleWithPrice(product, 1.0, "", order.id, -1, -1, -1, System.currentTimeMillis(), price, "", 0, price);
        if (line == null) {
            return;
        }
        try {
            // The line is saved under the order's user before it is collected, so items only
            // receives lines that were stored; on an SQLException the line is logged and left out.
            owner.saveSale(line, order.user, -1);
            items.add(line);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        }
    }
}
