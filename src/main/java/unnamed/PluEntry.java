/*
 * One PLU file item; the writer uses the barcode or the code, and sends the price in cents.
 */
package unnamed;

public final class PluEntry {

	public String description;
	public String barcode;

	public int group;
	public int code;

	public double  price;
}
