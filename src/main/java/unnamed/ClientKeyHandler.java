/*
 * Callback that reads id_client_key from a Map result row, looks the client up quietly, and passes
 * the client to the export module's sendClient only when both the key and the client are non-null.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.restaurant.modules.exportclientsold.Module;
import ro.ixsanix.utils.Client;

public final class ClientKeyHandler implements Callback {
    private ro.ixsanix.restaurant.modules.exportclientsold.Module module;

    public ClientKeyHandler(ro.ixsanix.restaurant.modules.exportclientsold.Module module) {
        this.module = module;
    }

    @Override
    public final void handle(Object result) {
        Integer key;

        {
            Map row = (Map) result;
            key = (Integer) row.get("id_client_key");
        }

        if (key != null) {
            Client client = ClientManager.getInstance().getClientQuietly(key);

            if (client != null) {
                Module.sendClient(module,client);
            }
        }
    }
}
