package unnamed;

/**
 * Valoare codata, are in principiu un cod numeric si
 * o eticheta asociata
 * 
 */
public final class CodedValue  {
	public int code;
	public String label;
	/**
	 * Plain pair of a numeric code and its label.
	 */
	public CodedValue(final int theCode, final String theLabel) {
		code = theCode;
		label = theLabel;
	}
}
