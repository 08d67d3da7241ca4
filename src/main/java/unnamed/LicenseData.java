package unnamed;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Datele unei licente; intrarile grupate pe sectiuni se afla in <b>attributes</b>.
 */
public final class LicenseData implements Serializable {

	/**
	 * Field names and their order are listed in fieldOrdinals.
	 */
	public String bdID;

	public String clientName;

	public String pcName;

	/**
	 * Informatii generale despre licenta
	 */
	public Map<String, String> commonAttr = new HashMap<>();

	/**
	 * Intrarile licentei, grupate pe sectiuni
	 */
	public Map<String, List<Map<String, String>>> attributes = new HashMap<>();

	/**
	 * Cheie de verificare a licentei
	 */
	public String checksum;

	/**
	 * Data generarii licentei
	 */
	public Date dataGenerare;

	/**
	 * Returns a fresh map of field name to 1-based position, from bdID = 1.0 to checksum = 7.0.
	 */
	public final static Map<String, Double> fieldOrdinals() {
		Map<String, Double> fieldOrdinals = new Hashtable<>();
		double i = 1.0D;
		fieldOrdinals.put("bdID", Double.valueOf(i++));
		fieldOrdinals.put("clientName", Double.valueOf(i++));
		fieldOrdinals.put("pcName", Double.valueOf(i++));
		fieldOrdinals.put("dataGenerare", Double.valueOf(i++));
		fieldOrdinals.put("commonAttr", Double.valueOf(i++));
		fieldOrdinals.put("attributes", Double.valueOf(i++));
		fieldOrdinals.put("checksum", Double.valueOf(i++));
		return fieldOrdinals;
	}
}
