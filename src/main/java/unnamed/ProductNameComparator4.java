package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Product;

public final class ProductNameComparator4 implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		Product prod0 = (Product) arg0;
		Product prod1 = (Product) arg1;
		// Case-insensitive by name; a null name throws.
		return prod0.getName().compareToIgnoreCase(prod1.getName());
	}

}
