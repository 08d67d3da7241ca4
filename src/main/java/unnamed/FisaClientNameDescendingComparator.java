/*
 * Comparator for FisaClientRow lists that sorts names from Z to A, ignoring case.
 */
package unnamed;

import java.util.Comparator;

public final class FisaClientNameDescendingComparator implements Comparator {
	/**
	 * Orders rows by name in descending order, ignoring case.
	 */
	public final int compare(Object o1, Object o2) {
		FisaClientRow c1 = (FisaClientRow) o1;
		FisaClientRow c2 = (FisaClientRow) o2;
		// Swapping c2 and c1 reverses the order; a null name throws NullPointerException.
		return c2.name.compareToIgnoreCase(c1.name);
	}
}
