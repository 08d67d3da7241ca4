/*
 * Mutable row record for the prices report; id stays -1 until set, and PricesPopupListener offers
 * edit or delete only when id is above zero.
 */
package unnamed;

public final class PriceItem2
{
	public int id = -1, groupId = -1, unitType, taxClass, scale = 1;
	
	public String name, internalCode, unit;
	
	public double price, markup, lastPrice,cost;
	
	public boolean active;

}
