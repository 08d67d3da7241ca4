/*
 * Holds a product's quantity and purchase and sale prices at a location in a given unit. The -1
 * initial values are always overwritten by the only constructor.
 */
package unnamed;

public final class StockEntry {
	public int idProduct;
	public int idLocation;
	public int idUnit;
	public double quantity = -1;
	public double purchasePrice = -1;
	public double salePrice = -1;

	public StockEntry(int idProduct, int idLocation, double quantity, double purchasePrice, double salePrice, int idUnit) {
		this.idProduct = idProduct;
		this.idLocation = idLocation;
		this.quantity = quantity;
		this.purchasePrice = purchasePrice;
		this.salePrice = salePrice;
		this.idUnit = idUnit;
	}
}
