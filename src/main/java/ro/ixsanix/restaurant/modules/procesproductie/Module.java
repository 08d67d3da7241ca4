/*
 * Supplies a single KeyValue row pairing the class name ProductionProcessMainPanel with the label
 * Proces productie; loadRows does nothing.
 */
package ro.ixsanix.restaurant.modules.procesproductie;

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
		vector.add(new KeyValue("ro.ixsanix.restaurant.gui.productie.ProductionProcessMainPanel", "Proces productie"));
		return vector;
	}

	@Override
	public final void loadRows(String[] args, Hashtable parameters) {
	}

}
