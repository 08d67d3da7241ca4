/*
 * Data row with public nullable fields; only the amount getter transforms anything, rounding half
 * up to two decimals.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One account statement row; balance is filled in only for cumulative reports.
 */
public final class AccountEntryRow {
	public Integer id = null;
	public Timestamp date = null;
	public String label = null;
	public Double amount = null;
	public Double balance = null;
	public String type = null;

	public Double getAmount() {
		// Null stays null rather than becoming zero.
		return amount == null ? null : RoundingUtils.roundHalfUp(amount, 2);
	}
}
