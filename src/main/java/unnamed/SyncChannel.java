/*
 * Describes a named sync channel: its prefix, its text filters per SyncType and its list of sync
 * objects, with a toString that shows all four.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public final class SyncChannel {
	public String prefix;
	public String name;

	Map<SyncType, String> textFilters = new Hashtable<SyncType, String>();

	Vector<String> syncObjects;

	@Override
	public String toString() {
		return "[channel name : " + name + " prefix " + prefix + " syncObjects "
		+ syncObjects + " textFilters " + textFilters + "]";
	}
}
