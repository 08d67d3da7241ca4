/*
 * Registers the counter-clients module as a data source whose single row pairs the counter panel's
 * class name with the label CounterClienti; loadRows does nothing.
 */
package ro.ixsanix.restaurant.modules.counterclienti;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.KeyValue;

public class Module implements DataSource {

    @Override
    public final Collection getRows() {
        Vector v = new Vector();
        // The key is a fully qualified class name and the value a display label, so renaming or
        // moving CounterPanel requires updating this string.
        v.add(new KeyValue("ro.ixsanix.restaurant.modules.counterclienti.gui.CounterPanel", "CounterClienti"));
        return v;
    }

    @Override
    public final void loadRows(String[] args, Hashtable hladditionalparam) {
    }
}
