/*
 * Mutable pair of strings with package-private fields, set by the constructor.
 */
package unnamed;

final class NameValuePair {

	NameValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	String key, value;
}
