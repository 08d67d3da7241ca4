/*
 * Orders StockLot objects by expiry date, earliest first; both dates must be non-null.
 */
package unnamed;

import java.util.Comparator;

final class LotComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		StockLot s1 = (StockLot) o1;
		StockLot s2 = (StockLot) o2;
		return s1.expiryDate.compareTo(s2.expiryDate);
	}
}
