/*
 * Supplies no comparator for any column, since getComparator returns null for every index.
 */
package unnamed;

import java.util.Comparator;

public final class DefaultColumnComparators implements ColumnComparatorProvider {

	@Override
	public final Comparator getComparator(int col) {
		return null;
	}
}
