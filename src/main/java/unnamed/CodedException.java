/*
 * Checked exception carrying a code string set at construction.
 */
package unnamed;

public final class CodedException extends Exception  {
	private String code;

	public CodedException(String code) {
		this.code=code;
	}

}
