/*
 * Writes a product as one semicolon-separated line of cash name, barcode, scale position, price
 * and a trailing 0, ended by CRLF. Semicolons in the name become commas, so the line keeps five
 * fields.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

public final class TemplateProductFormatter implements ProductNameSource {

	public TemplateProductFormatter() {
	} // constructor

	@Override
	public String nameOf(Product p) {
		String product = "%%product_name%%;%%product_code%%;%%position%%;%%price%%;0\r\n";
		// The price goes through RoundingUtils.roundToLong with 2, as in the CSV format.
		long val = RoundingUtils.roundToLong(p.getTempPrice(), 2);
		product = product.replace("%%position%%", "" + p.getCantarOrder());
		product = product.replace("%%product_code%%", p.getTempBarcode());
		product = product.replace("%%price%%", "" + val);
		product = product.replace("%%product_name%%", p.getNumeCasa().replace(';', ','));
		return product;
	} // nameOf

	@Override
	public final String name() {
		return null;
	}

}
