/*
 * Search callback for the order screen. A PRODUS event searches the catalog by the text in the
 * first parameter, drops products whose isUzIntern is true and sorts the rest by match. A CLICKED
 * event adds the given product to the order and returns null. Other kinds return an empty vector.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

final class ProductSearchHandler extends ProductSearchBase {

	private TableOrderScreen orderPanel;

	ProductSearchHandler(TableOrderScreen panel, String title) {
		super(title);
		this.orderPanel = panel;
	}

	@Override
	public final int getArgCount(ActionKind kind) {
		return 2;
	}

	@Override
	public final Vector handleEvent(ActionKind kind, Object... params) {
		switch (kind) {
		case PRODUS:
			String filter = (String) params[0];
			Vector<Product> products = ProductCatalog.getInstance().searchProductsByText(filter);
			Vector<Product> keep = new Vector<Product>();
			for (Product pr : products) {
				if (!pr.isUzIntern()) {
					keep.add(pr);
				}
			}
			ProductCatalog.sortProductsByMatch(keep, filter);
			return keep;
		case CLICKED:
			Product p = (Product) params[0];
			orderPanel.addProduct(p, SwingUtils.mainFrame);
			return null;
		}
		return new Vector<Product>();
	}
}
