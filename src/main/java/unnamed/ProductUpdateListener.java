/*
 * Event callback that asks the product cache to refresh one product by id. The id comes from a
 * Product or directly from an Integer; any other payload, null included, is ignored.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

/**
 * Reads a changed product (event data: the product or its id) into the product cache again.
 */
public final class ProductUpdateListener implements Callback {
    private final ProductCache cache;

    public ProductUpdateListener(ProductCache cache) {
        this.cache = cache;
    }

    @Override
    public final void handle(Object changed) {
        if (changed instanceof Product) {
            cache.refreshProduct(((Product) changed).getId());
        } else if (changed instanceof Integer) {
            cache.refreshProduct((Integer) changed);
        }
    }
}
