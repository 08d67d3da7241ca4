/*
 * Registers no screens: getRows returns null rather than an empty collection, and loadRows ignores
 * its arguments.
 */
package ro.ixsanix.restaurant.modules.remote;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.DataSource;

public class Module implements DataSource {
    public Module() {
    }

    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable properties) {
    }
}
