/*
 * Orders ArticleRow objects ascending by their price field using Double.compare; any other element
 * type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ByQuantityComparator implements Comparator {

	@Override
	public final int compare(Object arg0, Object arg1) {
		ArticleRow m0 = (ArticleRow) arg0;
		ArticleRow m1 = (ArticleRow) arg1;

		double quantity0 = m0.price;
		double quantity1 = m1.price;
		return Double.compare(quantity0, quantity1);
		
	}

}
