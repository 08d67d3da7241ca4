/*
 * Registers the simple production screen and configures the shared order controller from the
 * startup arguments. getRows offers one entry, a screen class name paired with the label
 * "Productie". loadRows first links the OrderDao and OrderManager singletons to each other, then
 * reads the switches into fields of the OrderDao. The read ids are required: without them it shows
 * an error dialog and leaves the id lists and grouping flag unassigned.
 */
package ro.ixsanix.restaurant.modules.productieSimple;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.KeyValue;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.OrderDao;
import unnamed.SwingUtils;

public class Module implements DataSource {
    public Module() {
    }

    @Override
    public final Collection getRows() {
        Vector rows = new Vector();
        rows.add(new KeyValue("ro.ixsanix.productie.gui.SimpleProductieMain", "Productie"));
        return rows;
    }

    @Override
    public final void loadRows(String[] args, Hashtable properties) {
        OrderDao controller = OrderDao.getInstance();
        OrderManager.getInstance().ordersDao = controller;
        controller.rules = OrderManager.getInstance();
        String sortValue = null;
        boolean enabled = true;
        String value;
        // If -productieGroupProducts is missing or not a valid boolean, hideDone keeps the default
        // true.
        if (Validators.correctBoolean(value = AppUtils.lookupOrNull("-productieGroupProducts", args))) {
            enabled = Boolean.parseBoolean(value);
        }

        controller.hideDone = enabled;
        if (!Validators.correctString(value = AppUtils.lookupOrNull("-productieReadIds", args))) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "SimpleProductie: parametrul \"-productieReadIds\" incorect. Modulul neincarcat", "Eroare la instantiere modul");
        } else {
            // Reset so that groupByTable defaults to false, whatever the hideDone switch held.
            enabled = false;
            Vector readIdStrings = NumberParser.split(value, ',');
            Vector readIds = new Vector();

            int i;
            for(i = 0; i < readIdStrings.size(); ++i) {
                // Integer.parseInt throws NumberFormatException on a non-numeric piece, so "3,x"
                // aborts loading here with nothing assigned.
                readIds.add(Integer.parseInt((String)readIdStrings.elementAt(i)));
            }

            // When -productieWriteIds is absent, pendingItems gets an empty vector, not null.
            Vector writeIds = new Vector();
            String writeValue;
            if (Validators.correctString(writeValue = AppUtils.lookupOrNull("-productieWriteIds", args))) {
                Vector writeIdStrings = NumberParser.split(writeValue, ',');

                for(i = 0; i < writeIdStrings.size(); ++i) {
                    writeIds.add(Integer.parseInt((String)writeIdStrings.elementAt(i)));
                }
            }

            controller.selectedItems = readIds;
            controller.pendingItems = writeIds;
            if (Validators.correctBoolean(sortValue = AppUtils.lookupOrNull("-sorteazaDupaSectie", args))) {
                enabled = Boolean.parseBoolean(sortValue);
            }

            controller.groupByTable = enabled;
        }
    }
}
