/*
 * Orders products by scale position, ascending, with negative positions after every non-negative
 * one and equal positions ordered by product id; e.g. positions 3, -1 and 1 sort as 1, 3, -1.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Product;

final class ProductOrderComparator implements Comparator {

	@Override
	public final int compare(Object object1, Object object2) {
		Product product1 = (Product) object1;
		Product product2 = (Product) object2;
		int pos1 = product1.getCantarOrder();
		int pos2 = product2.getCantarOrder();
		if (pos1 == pos2) {
			return product1.getId() - product2.getId();
		}
		if (pos1 < 0 && pos2 >= 0) {
			return 1;
		}
		if (pos2 < 0 && pos1 >= 0) {
			return -1;
		}
		if (pos2 > pos1) {
			return -1;
		}
		if (pos2 < pos1) {
			return 1;
		}
		return 0;
	} // compare

}
