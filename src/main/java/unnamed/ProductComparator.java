/*
 * Raw Comparator that orders objects by delegating to LoggerFactory$1.compareProductsByName.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Comparator;

public final class ProductComparator implements Comparator {
	@Override
	public final int compare(final Object o1, final Object o2) {
		return LoggerFactory$1.compareProductsByName(o1, o2);
	}
}
