/*
 * Answers the selector's events for an order panel. A text query runs against the shared catalog,
 * products flagged by isUzIntern are dropped, and the rest are ranked against the text. A click
 * hands the product and the main frame to the panel.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

/**
 * Product search of the LivrariOrderPanel: PRODUS gives the products matching the text (products for
 * internal use are never offered), best matches first; CLICKED adds the product with the keypad
 * quantity.
 */
final class ProductSearchProvider extends ProductSearchBase {
    private final LivrariOrderPanel panel;

    ProductSearchProvider(final LivrariOrderPanel panel, final String levels) {
        super(levels);
        this.panel = panel;
    }

    @Override
    public final Vector handleEvent(final ActionKind kind, final Object... params) {
        switch (kind) {
            case PRODUS:
                String filter = (String) params[0];
                Vector<Product> keep = new Vector<Product>();
                for (Product pr : ProductCatalog.getInstance().searchProductsByText(filter)) {
                    // Filtering comes before sorting, so the ranking only works on products that
                    // will be shown.
                    if (!pr.isUzIntern()) {
                        keep.add(pr);
                    }
                }
                // sortProductsByMatch reorders keep in place, and that same vector is returned.
                ProductCatalog.sortProductsByMatch(keep, filter);
                return keep;
            case CLICKED:
                panel.addSelectedProduct(params[0], SwingUtils.mainFrame);
                return null;
            default:
                // Any other kind gets an empty list rather than null.
                return new Vector<Product>();
        }
    }
}
