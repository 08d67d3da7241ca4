/*
 * Registers the keyboard sale screen under the label "Retail"; no startup switches are read.
 */
package ro.ixsanix.restaurant.modules.retail;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.KeyValue;

public class Module implements DataSource {
    public Module() {
    }

    @Override
    public final Collection getRows() {
        Vector rows = new Vector();
        // the shop's keyboard sale screen (listed among the shop editions' screens)
        rows.add(new KeyValue("ro.ixsanix.restaurant.gui.orders.KeysTouchMain", "Retail"));
        return rows;
    }

    /**
     * Nothing to configure, so the arguments and properties are ignored.
     */
    @Override
    public final void loadRows(String[] args, Hashtable properties) {
    }
}
