/*
 * Mutable holder for one partner line, read field by field by table and export code.
 */
package unnamed;

public final class PartnerSituationRow {

	public String partnerName;
	public double openingBalance;
	public double debit;
	public double credit;
	public double debitTotal;
	public double creditTotal;
	public double closingBalance;
	
	public PartnerSituationRow()
	{
	}
}
