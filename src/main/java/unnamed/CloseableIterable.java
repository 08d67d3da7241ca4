/*
 * Iterable that can also return an ORMLite CloseableIterator, which callers can close to release
 * its resources.
 */
package unnamed;

import com.j256.ormlite.dao.CloseableIterator;

public interface CloseableIterable<T> extends Iterable<T> {
	CloseableIterator<T> closeableIterator();
}
