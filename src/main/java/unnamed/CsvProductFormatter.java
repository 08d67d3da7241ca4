/*
 * Writes a product as one CSV line of quoted scale position, barcode, rounded price and cash name,
 * closed by a trailing comma and CRLF.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

public final class CsvProductFormatter implements ProductNameSource {

	public CsvProductFormatter() {
	} // constructor

	@Override
	public final String nameOf(Product p) {
		long val = RoundingUtils.roundToLong(p.getTempPrice(), 2);
		return "\"" + p.getCantarOrder() + "\",\"" + p.getTempBarcode() + "\",\"" + val + "\",\"" + p.getNumeCasa()
				+ "\",\r\n";
	}

	@Override
	public final String name() {
		return null;
	}

}
