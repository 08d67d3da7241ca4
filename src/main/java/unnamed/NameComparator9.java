package unnamed;

import java.util.Comparator;

/**
 * Sorts CardRecord2 entries by client name, ignoring case; null names are not allowed.
 */
final class NameComparator9 implements Comparator {

	@Override
	public final int compare(Object op1, Object op2) {
		CardRecord2 c1 = (CardRecord2) op1;
		CardRecord2 c2 = (CardRecord2) op2;
		return c1.clientName.compareToIgnoreCase(c2.clientName);
	}

}
