/*
 * Value object for one row that JournalDao.insert writes. Its fields map one to one, in order,
 * onto the journal's columns.
 */
package unnamed;

/**
 * One line of the deletions journal: who removed what (with who authorised it), how much, at what
 * price, with the details of what was removed and the order it belonged to (-1 for none).
 */
public final class JournalEntry {
	public String userName;
	public String authorizedBy;
	public String item;
	public double quantity;
	public String details;
	public double price;
	public int orderId;

	public JournalEntry(String userName, String authorizedBy, String item, double quantity, String details, double price, int orderId) {
		this.userName = userName;
		this.authorizedBy = authorizedBy;
		this.item = item;
		this.quantity = quantity;
		this.details = details;
		this.price = price;
		this.orderId = orderId;
	}
}
