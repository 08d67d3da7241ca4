/*
 * One receipt read from the register files, keyed as number_series for matching transaction lines
 * and database entries, with its payments and sold items.
 */
package unnamed;

import java.util.Collection;
import java.util.Vector;

public final class ReceiptRecord {

	public String	        number;
	public String	        series;
	public double	        amount;
	public String	        key;
	public int	            paymentTypeId;
	public long       	    timeMillis;
	public Vector<ReceiptItem>        
	               	        lines;
	public Collection<ReceiptLine> items;

	@Override
	public final String toString() {
		// Same number_series text as the key.
		return number + "_" + series;
	}
}
