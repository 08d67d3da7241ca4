/*
 * Joins CloseableIterable and Collection into one type without adding members.
 */
package unnamed;

import java.util.Collection;

public interface TypedCollection<T> extends CloseableIterable<T>, Collection<T> {
	
}
