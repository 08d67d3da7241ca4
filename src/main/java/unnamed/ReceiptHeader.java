/*
 * Holder for one receipt's header data: totals, cashier, device and operator numbers, timestamps
 * and items.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

public final class ReceiptHeader {

	public int    number;
	public int    copies;
	public String    address;
	public String    name;

	public double  total;
	public double  paid;
	public double  change;

	public String    cashier;

	public String    fiscalCode;

	public int    type;

	public int    	  operatorNumber;
	public final int getOperatorNumber() { return operatorNumber; }

	public int    ecrNumber;

	public String    code;

	public Timestamp createdAt;
	public Timestamp closedAt;
	public String    notes;

	public String    series;
	/**
	 * Joins the series and number with no separator, so series "A" and number 12 give "A12";
	 * ReceiptRecord keys instead use number_series.
	 */
	public final String getReceiptKey() {
		return series + number;
	}
	
	public Vector items;
}
