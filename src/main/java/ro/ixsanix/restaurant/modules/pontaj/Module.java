/*
 * Supplies a single KeyValue row pairing the class name ro.ixsanix.pontaj.gui.PontajPanel with the
 * label Pontaj; loadRows does nothing.
 */
package ro.ixsanix.restaurant.modules.pontaj;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.KeyValue;

public class Module implements DataSource {

	@Override
	@SuppressWarnings("unchecked")
	public final Collection getRows() {
		// A new Vector is built on every call.
		Vector vector = new Vector();
		vector.add(new KeyValue("ro.ixsanix.pontaj.gui.PontajPanel", "Pontaj"));
		return vector;
	}

	@Override
	public final void loadRows(String[] args, Hashtable parameters) {
	}

}
