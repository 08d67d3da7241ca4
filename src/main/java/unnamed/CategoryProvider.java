/*
 * Supplies the rows for each level of the delivery order screen's product picker and turns a click
 * on a product into adding it; LivrariOrderPanel does all the work.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

/**
 * Rows of the LivrariOrderPanel product selector: its sections, the categories of a section and the
 * products of a category; a clicked product is added with the keypad quantity.
 */
final class CategoryProvider extends BaseRowsProvider {
    private final LivrariOrderPanel panel;

    CategoryProvider(final LivrariOrderPanel panel, final String levels) {
        super(levels);
        this.panel = panel;
    }

    @Override
    public final Vector provide(final ActionKind type, final Object... userData) {
        // Only the first user datum is used, as the selection; with no data the selection is null.
        Object selection = userData.length > 0 ? userData[0] : null;
        switch (type) {
            case SECTIE:
                return panel.getSectionsRow();
            case CATEGORIE:
                return panel.getSubcategoriesRow(selection);
            case PRODUS:
                return panel.getProductsRow(selection);
            case CLICKED:
                // A click adds the product with SwingUtils.mainFrame as the parent and returns
                // null rather than a row list.
                panel.addSelectedProduct((Product) selection, SwingUtils.mainFrame);
                return null;
            default:
                // Any other kind gets an empty list, never null.
                return new Vector();
        }
    }
}
