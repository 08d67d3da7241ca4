/*
 * Holds one cart line: item id, quantity, and stock level and product id, which start at -1.
 */
package unnamed;

public final class CartItem
{
	public int itemId; // id -ul
	public int stockLevel = -1;
	public double quantity; // cantitate
	public int productId = -1;

	@Override
	public final String toString()
	{
		return " id " + this.itemId + " stock : " + this.stockLevel + " product : " + this.productId + " quantity : " + this.quantity;
	}
}
