/*
 * One-method contract returning a text description of the implementing object.
 */
package unnamed;

public interface Describable {

	public String describe();
}
