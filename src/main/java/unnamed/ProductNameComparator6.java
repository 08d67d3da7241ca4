/*
 * Orders Product objects by name alphabetically, ignoring case; both arguments must be Products,
 * or the cast throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Product;

final class ProductNameComparator6 implements Comparator {

	public final int compare(Object obj, Object obj1) {
		Product p1 = (Product) obj;
		Product p2 = (Product) obj1;
		return p1.getName()
				.compareToIgnoreCase(p2.getName());
	}

}
