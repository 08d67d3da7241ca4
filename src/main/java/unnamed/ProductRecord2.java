package unnamed;

/**
 * Holds a product's name, barcode, unit price, quantity, minimum and maximum.
 */
public final class ProductRecord2
{
	public String productName, barcode;
	public double unitPrice; 
	public int minimum, maximum;
	public int quantity;
}
