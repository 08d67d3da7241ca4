package unnamed;

/**
 * toString gives the name so combo boxes show it directly.
 */
public final class ProductItem2
{
	public int productId;
	public String productName;
	
	@Override
	public final String toString()
	{
		return productName;
	}
}
