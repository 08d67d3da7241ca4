/*
 * Production record that carries a map of string pairs and turns it into pretty-printed JSON with
 * Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;
import java.util.Map;

/**
 * Holds string pairs and renders them as indented JSON.
 */
public final class ProductionOutputRecord extends ProductionItemRecord {

	/**
	 * A Hashtable rejects null keys and values, so entries can never hold either.
	 */
	public Map<String, String> entries = new Hashtable<String, String>();

	public final String toJson() {
		// A new Gson is built on every call; pretty printing gives indented, multi-line output.
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		// A null map is written as an empty JSON object.
		if (entries != null) {
			return gson.toJson(entries);
		}
		return gson.toJson(new Hashtable<String, String>());
	}
}
