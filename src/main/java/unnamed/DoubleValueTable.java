package unnamed;

import java.util.Hashtable;

/**
 * Container holding a set of double values indexed by a key string.
 */
public final class DoubleValueTable {

	/**
	 * Package-private, unlike the other fields.
	 */
	String unit;

	public String label;

	public Integer minCount;

	public Integer maxCount;

	public String code;

	/**
	 * Storage of key/value pairs.
	 */
	private Hashtable<String, Double> values = new Hashtable<String, Double>();

	/**
	 * Stores a value indexed by the given key.
	 * 
	 * @param k the lookup key
	 * @param d the double value to store
	 */
	public final void setValue(String k, double d) {
		values.put(k, d);
	}

	/**
	 * Retrieves a value by key.
	 * 
	 * @param k the lookup key
	 * @return the stored Double value or null if absent
	 */
	public final Double getValue(String k) {
		return values.get(k);
	}
}
