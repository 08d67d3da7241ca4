/*
 * Typed subinterface of CloseableIterable that declares no members.
 */
package unnamed;

public interface Listener<T> extends CloseableIterable<T>
{
}
