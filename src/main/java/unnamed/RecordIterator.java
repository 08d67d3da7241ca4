package unnamed;

import java.io.Closeable;
import java.util.Iterator;

/**
 * An iterator over records that holds a resource (a result set) until it is closed.
 */
public interface RecordIterator<T> extends Iterator<T>, Closeable {
}
