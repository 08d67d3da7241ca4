/*
 * Tests whether a string meets whatever condition each implementation defines.
 */
package unnamed;

public interface StringMatcher {
	public boolean matches(String value);
}
