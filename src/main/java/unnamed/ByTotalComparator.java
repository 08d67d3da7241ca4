/*
 * Orders ArticleRow objects ascending by stock.getDefault() using Double.compare; any other
 * element type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ByTotalComparator implements Comparator {

	@Override
	public final int compare(Object arg0, Object arg1) {
		ArticleRow m0 = (ArticleRow) arg0;
		ArticleRow m1 = (ArticleRow) arg1;

		double total0 = m0.stock.getDefault();
		double total1 = m1.stock.getDefault();
		return Double.compare(total0, total1);
		
	}
}
