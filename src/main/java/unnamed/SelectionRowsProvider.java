/*
 * Supplies rows to the order screen's selection lists, with the result chosen by ActionKind.
 * PRODUS gives the products of a category, SECTIE gives sections, and CATEGORIE gives the
 * categories of a section. A click hands the product to panel.addProduct and returns null. Lookups
 * go through ProductCatalog, and a null, wrongly typed or empty selection result is logged as a
 * warning. Any other kind gets a new empty Vector.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.ProductWithColorFromCategory;
import ro.ixsanix.nomenclatura.Sectie;

final class SelectionRowsProvider extends BaseRowsProvider
{
	private TableOrderScreen panel;

	SelectionRowsProvider(TableOrderScreen panel, String searchTextValue)
	{
		super(searchTextValue);
		this.panel = panel;
	}

	@Override
	public final Vector provide(ActionKind type, Object... userData)
	{
		switch (type) {
			case PRODUS : {
				Categorie categorie = (Categorie) userData[0];
				Vector rows = new Vector();
				if (categorie != null) {
					if (categorie instanceof Categorie) {
						Vector products = ProductCatalog.getInstance()
								.findProductsInCategory(categorie);
						// products optionally take the color of their category
						if (AppConfig3.getInstance().colorProductsByCategory) {
							// The category color is read once and shared by every wrapped product
							// of this category.
							Color color = categorie.getColor();
							for (int i = 0; i < products.size(); i++) {
								rows.add(new ProductWithColorFromCategory(
										(Product) products.elementAt(i), color));
							}
						} else {
							rows.addAll(products);
						}
						// An empty category still returns an empty row list; the warning only
						// records it.
						if (products.size() == 0) {
							AppLogger.logWarning(panel,
									"getProductsRow returned 0 for selection \""
											+ categorie + "\"");
						}
					} else {
						AppLogger.logWarning(panel,
								"getProductsRow class cast, received \""
										+ categorie + "\"");
					}
				} else {
					AppLogger.logWarning(panel,
							"getProductsRow selection is null");
				}
				return rows;
			}
			case CLICKED :
				// Click events pass the main frame as the parent and return null instead of a row
				// list.
				panel.addProduct((Product) userData[0], SwingUtils.mainFrame);
				return null;
			case SECTIE :
				// When the screen has its own sections, those are listed by name through logic;
				// otherwise the catalog's sections are returned.
				if (panel.sectii.size() > 0) {
					return panel.logic.listSectionsByName(panel.sectii);
				}
				return ProductCatalog.getInstance().getSections();
			case CATEGORIE : {
				Sectie sectie = (Sectie) userData[0];
				Vector rows = new Vector();
				if (sectie != null) {
					if (sectie instanceof Sectie) {
						// The catalog's subcategory list itself becomes the result, so an empty
						// one is both logged and returned.
						if ((rows = ProductCatalog.getInstance()
								.getSubcategories(Integer.valueOf(sectie.getId())))
								.size() == 0) {
							AppLogger.logWarning(panel,
									"getSubcategoriesRow returned 0 for selection \""
											+ sectie + "\"");
						}
					} else {
						AppLogger.logWarning(panel,
								"getSubcategoriesRow class cast, received \""
										+ sectie + "\"");
					}
				} else if (panel.sectii != null && panel.sectii.size() > 0) {
					rows = ProductCatalog.getInstance().getCategoriesForSections(
							panel.sectii);
				} else {
					rows = ProductCatalog.getInstance().getSubcategories(-1);
				}
				return rows;
			}
			default :
				return new Vector();
		}
	}
}
