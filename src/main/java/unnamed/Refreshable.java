/*
 * Declares a single refresh operation that takes no arguments.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
