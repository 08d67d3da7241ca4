/*
 * Renders one product line by filling the template given at construction with the product's scale
 * position, barcode, cash name, two-decimal price, expiry days and ingredients, using
 * AlephFormatter's named arguments.
 */
package unnamed;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.nomenclatura.Product;

public final class AlephProductFormatter implements ProductNameSource {

	private String template;

	public AlephProductFormatter(String template) {
		this.template = template;
	} // constructor

	@Override
	public final String nameOf(Product p) {
		double val = p.getTempPrice();
		String price = StringUtils.normalizeNumber(DateFormats3.fixedTwoDecimalFormat.format(val));
		// Dots in the cash name become underscores, e.g. "A.B" gives "A_B".
		String productName = p.getNumeCasa().replace('.', '_');
		String strVal = AlephFormatter.str(template).arg("position", "" + p.getCantarOrder())
				.arg("productcode", p.getTempBarcode()).arg("productname", productName).arg("price", price)
				.arg("zileexpirare", "" + p.getZileExpirare()).arg("ingrediente", p.getIngrediente()).fmt();
		return strVal;
	} // nameOf

	@Override
	public final String name() {
		// Gives null, unlike the tab-separated label format, which returns its column header line.
		return null;
	}

}
