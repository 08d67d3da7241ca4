package unnamed;

/**
 * Pair of nullable double values.
 * 
 */
public final class DoubleRange {

	/**
	 * Either bound may be null.
	 */
	public Double minValue;

	public Double maxValue;
}
