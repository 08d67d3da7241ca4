/*
 * One payment of a receipt: its type id (-1 when the name was not found) and its amount.
 */
package unnamed;

public final class ReceiptItem {

	public int paymentTypeId;
	public double amount;
}
