/*
 * Serializable connection record of five public strings, plus a lookup from each field name to its
 * ordinal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class ConnectionSettings implements Serializable {

	public static final Map<String, Double> fieldOrdinals() {
		Map<String, Double> fieldOrdinals = new Hashtable<>();
		// Post-increment numbers the names in declaration order from 1.0, e.g. "password" maps to
		// 3.0; each call builds a fresh table.
		double i = 1.0D;
		fieldOrdinals.put("url", Double.valueOf(i++));
		fieldOrdinals.put("user", Double.valueOf(i++));
		fieldOrdinals.put("password", Double.valueOf(i++));
		fieldOrdinals.put("account", Double.valueOf(i++));
		fieldOrdinals.put("checksum", Double.valueOf(i++));
		return fieldOrdinals;
	}

	public String url;
	public String user;
	public String password;
	public String account;
	public String checksum;

}
