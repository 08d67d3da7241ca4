/*
 * Plain holder for one sale row: product name, quantity, price and amount, table, code, status and
 * the time it was opened.
 */
package unnamed;

import java.sql.Timestamp;

public final class SaleRecord {

	public String name;

	public int quantity;

	public Timestamp openedAt;

	public String label;

	public double unitPrice;

	public double amount;

	String notes;

	public int tableId;

	public String code;

	public int status;
	
	/**
	 * Returns a new String built from name; a null name gives the text "null".
	 */
	public final String copyOfName() {
		return new StringBuilder().append(name)
				.toString();
	}
	
}
