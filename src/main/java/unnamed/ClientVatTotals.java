/*
 * Mutable totals holder with no behaviour; all six amounts are doubles that stay zero until set.
 */
package unnamed;

/**
 * Totals of a receipt: the total, the amount paid and the change.
 */
public final class ClientVatTotals {

	public double  total;
	public double  paid;
	public double  change;

	// VAT totals per client (InvoiceLogic.getClientVat): with VAT, VAT amount, without VAT
	public double  totalValue;
	public double  grossValue;
	public double  netValue;
}
