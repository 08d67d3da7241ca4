/*
 * Plain sale row with public fields; quantity is a whole number, and unset fields default to 0 or
 * null.
 */
package unnamed;

import java.util.Date;

/**
 * One sale row, as used in sales reporting.
 */
public final class WaiterPayment
{
	public int cardId;
	public Date saleDate;
	public double total;
	public String category, clientName, product, promotionName;
	public int quantity;
}
