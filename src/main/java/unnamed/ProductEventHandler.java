/*
 * Handler for product actions. A PRODUS event returns the catalog's related products for the given
 * product. A CLICKED event sets productSecundarChosen and adds the product to the parent screen.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

final
        class ProductEventHandler extends ActionKindHandler {
    private TableOrderScreen parent;

    ProductEventHandler(TableOrderScreen parent, final String pattern) {
        super(pattern);
        this.parent = parent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Vector handleEvent(ActionKind kind, Object... o) {
        Product p;
        // A null first argument yields an empty Vector, as does any kind other than PRODUS or
        // CLICKED; CLICKED itself returns null.
        if ((p = (Product) o[0]) == null) {
            return new Vector<Object>();
        }
        switch (kind) {
            case PRODUS:
                return ProductCatalog.getInstance().getRelatedProducts(p);
            case CLICKED:
                parent.productSecundarChosen = true;
                parent.addProduct(p, SwingUtils.mainFrame);
                return null;
        }
        return new Vector<Object>();
    }
}
