/*
 * Sorts Order objects by their retrieved_at strings, compared alphabetically ignoring case; a null
 * string throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.restaurant.logic.shoppingcartintegration.Order;

final class RetrievedAtComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		Order o1 = (Order)first;
		Order o2 = (Order)second;		
		
		return o1.getRetrieved_at().compareToIgnoreCase(o2.getRetrieved_at());
	}
}
