package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Comparator;

/**
 * 
 * Pentru comparatia de produse dupa nume in sort
 * 
 */
public final class ProductNameComparator implements Comparator {
	/**
	 * Comparatie dupa nume de produs
	 */
	@Override
	public final int compare(Object product1, Object product2) {
		// Ordering is fully delegated, so sort results follow that helper's name comparison.
		return LoggerFactory$1.compareProductsByName(product1, product2);
	}
}
