/*
 * Declares a single no-argument reset method for implementers to define.
 */
package unnamed;

public interface Resettable {
	public void reset();
}
