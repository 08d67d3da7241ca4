/*
 * Implements DataSource with no data: loadRows discards its input and getRows returns null.
 */
package ro.ixsanix.client;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.DataSource;

public class Module implements DataSource {

    public final void loadRows(String columns[], Hashtable hashtables) {
    }

    public final Collection getRows() {
        return null;
    }

    public Module() {
    }
}
