/*
 * Mutable holder for a single String that code can set and read later.
 */
package unnamed;

public final class StringHolder
{
	public String value;
}
