/*
 * Comparator that orders PromotionCard entries by clientName without regard to case; any other
 * element type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts PromotionCard entries by client name, ignoring case; null names are not allowed.
 */
final class CardRecordClientNameComparator implements Comparator {

	@Override
	public final int compare(Object op1, Object op2) {
		PromotionCard c1 = (PromotionCard) op1;
		PromotionCard c2 = (PromotionCard) op2;
		return c1.clientName.compareToIgnoreCase(c2.clientName);
	}

}
