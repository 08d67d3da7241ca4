/*
 * Mutable int holder that lets a count be shared and updated by reference.
 */
package unnamed;

public final class CountHolder {

	public int count;

}
