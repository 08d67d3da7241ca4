/*
 * Plain mutable holder for one document line: product identity, description, date, quantity,
 * prices, VAT, discount, totals and the owning document id.
 */
package unnamed;

import java.sql.Timestamp;

public final class DocumentRow
{
	public String code;
	public String name;
	public String unit;
	public String category;
	public String categoryCode;
	public String description;
	public Timestamp date;
	public double netValue;
	public double unitPrice;
	public double quantity;
	public double vatAmount;
	public double vatRate;
	public double grossValue;
	public double discount;
	public double total;
	public int documentId;
}
