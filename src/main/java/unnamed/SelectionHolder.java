/*
 * Mutable holder for one int position, shared by reference.
 */
package unnamed;

public final class SelectionHolder {
    public int position;
}
