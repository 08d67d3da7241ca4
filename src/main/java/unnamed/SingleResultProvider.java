/*
 * A Listener that also exposes its first result through getFirstResult.
 */
package unnamed;

public interface SingleResultProvider<T> extends Listener<T> {
    T getFirstResult();
}
