/*
 * Builds tab-separated label lines. name() gives the column header, and nameOf fills one row per
 * product with fixed department, group, barcode type and label columns, using the current time as
 * the produced date.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.nomenclatura.Product;

public final class LabelProductFormatter implements ProductNameSource {

	public LabelProductFormatter() {
	} // constructor

	@Override
	public final String name() {
		String header = "ID\tItemCode\tDepartmentID\tGroupID\tName1\tPrice\tBarcodeType1\tLabel1ID\tProducedDate\r\n";
		return header;
	} // name

	@Override
	public final String nameOf(Product p) {
		// Columns follow the header order, so the constants 2, 1, 150 and 1 fill DepartmentID,
		// GroupID, BarcodeType1 and Label1ID.
		String product = "%%position%%\t%%product_code%%\t2\t1\t%%product_name%%\t%%price%%\t150\t1\t%%date%%\r\n";
		String val = AppUtils.formatFixed(p.getTempPrice());
		Date date = new Date();
		product = product.replace("%%position%%", "" + p.getCantarOrder());
		product = product.replace("%%product_code%%", p.getTempBarcode());
		product = product.replace("%%price%%", "" + val);
		// Semicolons in the name become commas.
		product = product.replace("%%product_name%%", p.getNumeCasa().replace(';', ','));
		product = product.replace("%%date%%", DateFormats3.slashDateMinuteFormat.format(date));
		return product;
	} // nameOf

}
