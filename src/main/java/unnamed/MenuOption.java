/*
 * Product option of a menu: the product id and the name shown for it.
 */
package unnamed;

/**
 * toString gives the name so combo boxes show it directly.
 */
public final class MenuOption
{
	public int productId;
	public String productName;
	
	@Override
	public final String toString()
	{
		return productName;
	}
}
