/*
 * Pairs a key with a string map, keeping the caller's map itself.
 */
package unnamed;

import java.util.Map;

public final class NamedAttributes {
	public NamedAttributes(String key, Map<String, String> values) {
		super();
		this.key = key;
		this.values = values;
	}

	public String key;
	public Map<String, String> values;
}
