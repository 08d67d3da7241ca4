package unnamed;

import java.util.List;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.shoppingcartintegration.Item;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Order;

/**
 * Checks a batch of online shop orders before they are invoiced: every ordered product code must
 * name a product of the catalogue, since the invoice lines are built from those products. Each
 * missing code is added to the feedback.
 */
final class OrderBatchChecker {

    final boolean check(Vector feedback, String engineName, List orders) {
        boolean ok = true;
        for (Object o : orders) {
            Order order = (Order) o;
            for (Item item : order.getItems()) {
                if (ProductCatalog.getInstance().findProductByName(item.getProduct_code()) == null) {
                    feedback.add("Order " + order + " (" + engineName + ") : produs inexistent " + item.getProduct_code());
                    ok = false;
                }
            }
        }
        return ok;
    }
}
