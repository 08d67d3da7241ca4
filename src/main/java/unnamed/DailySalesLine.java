/*
 * Plain holder with public fields; items starts as an empty Vector.
 */
package unnamed;

import java.util.Vector;

/**
 * Product name and price with a raw list of related items.
 */
public final class DailySalesLine
{
	public String productName;
	public double price;
	public Vector items = new Vector();
}
