/*
 * Registers the reservations panel under the label "Rezervari" and copies the location and section
 * lists and the waiter flag into TouchMain2's static fields. It sets the same three fields as the
 * restaurant module from the same switches, but leaves the receipt and auto-print flags untouched.
 */
package ro.ixsanix.restaurant.modules.rezervari;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.KeyValue;
import unnamed.NumberParser;

public class Module implements DataSource {
    public Module() {
    }

    @Override
    public final Collection getRows() {
        Vector rows = new Vector();
        rows.add(new KeyValue("ro.ixsanix.restaurant.modules.rezervari.RezervariPanel", "Rezervari"));
        return rows;
    }

    @Override
    public final void loadRows(String[] args, Hashtable properties) {
        String locationsValue = AppUtils.lookupOrDefault("-locations", args, "");
        String sectiiValue = AppUtils.lookupOrDefault("-sectii", args, "");
        Vector locations = NumberParser.split(locationsValue, ',');
        Vector sectii = NumberParser.split(sectiiValue, ',');
        TouchMain2.locationList = locations;
        TouchMain2.orderCategories = sectii;
        // Inverted, as in the restaurant module: waiters are enabled only when -controller is not
        // "true".
        TouchMain2.waitersEnabled = !Boolean.valueOf(AppUtils.lookupOrDefault("-controller", args, "true"));
    }
}
