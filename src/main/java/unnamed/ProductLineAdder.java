/*
 * For each price notification, appends a new Product3 line to the shared vector with the product's
 * name in code, its id in maxStock and the price in cost.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

final class ProductLineAdder implements ProductPriceListener {
    private Vector lines;

    ProductLineAdder(Vector lines) {
        this.lines = lines;
    }

    @Override
    public final void onPriceChanged(Product product, double price) {
        Product3 line = new Product3();
        line.price = 1.0D;
        line.code = product.getName();
        line.maxStock = product.getId();
        line.cost = price;
        line.quantity = -1;
        // There is no duplicate check, so reporting the same product twice yields two lines.
        lines.add(line);
    }
}
