/*
 * Mutable holder for one document line: product, unit and stock ids, label, unit name, purchase
 * and sale prices, quantity scale and flags. The constructor takes these in a different order than
 * the fields are declared, so callers must follow the parameter list.
 */
package unnamed;

public final class DocumentLine {
	public int idUnit;
	public int flags;
	public int idStock;
	public int idProduct;
	public int quantityScale;
	public String label;
	public String unitName;
	public double salePrice;
	public double purchasePrice;

	public DocumentLine(int idProduct, int idUnit, String label, int idStock, String unitName, double purchasePrice, double salePrice, int quantityScale, int flags) {
		this.idProduct = idProduct;
		this.idUnit = idUnit;
		this.label = label;
		this.idStock = idStock;
		this.unitName = unitName;
		this.purchasePrice = purchasePrice;
		this.salePrice = salePrice;
		this.quantityScale = quantityScale;
		this.flags = flags;
	}
}
