/*
 * Offers the AlertePanel class as one menu row labelled Monitorizare, and on load assigns the
 * OrderManager singleton to the actionsImpl static field of LoggerFactory$1.
 */
package ro.ixsanix.restaurant.modules.monitorizare;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.KeyValue;
import unnamed.OrderManager;

public class Module implements DataSource {
	
	@Override
	public final Collection getRows() {
		Vector<KeyValue> ret = new Vector<KeyValue>();
		ret.add(new KeyValue("ro.ixsanix.monitor.gui.AlertePanel", "Monitorizare"));
		return ret;
	}
	
	@Override
	public final void loadRows(String[] args, Hashtable moduleLoaderHashMap) {
		LoggerFactory$1.actionsImpl = OrderManager.getInstance();
	}

}
