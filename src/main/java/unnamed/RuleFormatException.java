/*
 * Checked exception thrown when a rule line cannot be parsed.
 */
package unnamed;

public final class RuleFormatException extends Exception {
	public RuleFormatException(String s) {
		super(s);
	}
}
