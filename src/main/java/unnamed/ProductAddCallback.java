/*
 * Stock-adjuster callback that parses the details string as a price. It then adds the product with
 * that price and quantity to the listener's parent screen, using the listener's panel.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

final
        class ProductAddCallback implements ProductStockAdjuster {
    private TableOrderLoadFileListener listener;

    ProductAddCallback(TableOrderLoadFileListener listener) {
        this.listener = listener;
    }

    @Override
    public final void adjustProductStock(Product p, String detalii, double cantitate) {
        double price = StringUtils.parseDouble(detalii);
        listener.parent.addProductWithPrice(p, price, cantitate, listener.panel, "", null);
    }
}
