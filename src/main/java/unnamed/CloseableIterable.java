package unnamed;

/**
 * An iterable that can also return an iterator meant to be closed.
 */
public interface CloseableIterable<T> extends Iterable<T> {
	RecordIterator<T> closeableIterator();
}
