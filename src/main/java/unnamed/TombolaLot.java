/*
 * Mutable data holder for one tombola ticket lot; ReprintTicketsActionListener reads its clientId,
 * lotId, amount, printDate and quantity.
 */
package unnamed;

import java.util.Date;

public final class TombolaLot {
	public String label;

	public int clientId;

	public String series;

	public int quantity;

	public int amount;

	public String prefix;

	public String comment;

	public String note;

	public Date issueDate;

	public Date printDate;

	public String code;

	public int lotId;

}
