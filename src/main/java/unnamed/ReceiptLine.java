package unnamed;

/**
 * One article line of a receipt; index starts at -1.
 */
public final class ReceiptLine {

	public String series;
	public String productCode;
	public String number;
	public double amount;
	public String key;
	public int    index = -1;
	public int    numericCode;
	// the product name as the register printed it, and how many units the line sold
	public String text;
	public double quantity = 1;
}
