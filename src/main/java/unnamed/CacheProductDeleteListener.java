/*
 * Removes a deleted product from the product cache. The event may carry either the Product itself
 * or its Integer id, and any other value, null included, is ignored.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

/**
 * Drops a deleted product (event data: the product or its id) from the product cache.
 */
public final class CacheProductDeleteListener implements Callback {
    private final ProductCache cache;

    public CacheProductDeleteListener(ProductCache cache) {
        this.cache = cache;
    }

    @Override
    public final void handle(Object changed) {
        if (changed instanceof Product) {
            cache.removeProduct(((Product) changed).getId());
        } else if (changed instanceof Integer) {
            cache.removeProduct((Integer) changed);
        }
    }
}
