/*
 * Initializes the DataSyncManager with an empty channel table and reads no options, so this module
 * sets up a manager without any sync channels and supplies no rows.
 */
package ro.ixsanix.restaurant.modules.datasyncfiscalserver;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.DataSource;
import unnamed.DataSyncManager;
import unnamed.SyncChannel;

public class Module implements DataSource {
    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable additionalParam) {
        DataSyncManager.init(new Hashtable<String, SyncChannel>());
    }
}
