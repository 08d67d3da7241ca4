/*
 * Registers the restaurant screen and copies the startup switches into static fields of
 * TouchMain2, which work as shared configuration. getRows offers one entry pairing a screen class
 * name with the label "Restaurant".
 */
package ro.ixsanix.restaurant.modules.restaurant;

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
        rows.add(new KeyValue("ro.ixsanix.restaurant.gui.restaurant.RestaurantMain", "Restaurant"));
        return rows;
    }

    @Override
    public final void loadRows(String[] args, Hashtable properties) {
        // A missing switch defaults to an empty string, which is what gets split into the lists.
        String locationsValue = AppUtils.lookupOrDefault("-locations", args, "");
        String sectiiValue = AppUtils.lookupOrDefault("-sectii", args, "");
        Vector locations = NumberParser.split(locationsValue, ',');
        Vector sectii = NumberParser.split(sectiiValue, ',');
        TouchMain2.locationList = locations;
        TouchMain2.orderCategories = sectii;
        // The flag is inverted: waiters are enabled only when -controller is given as something
        // other than "true", since it defaults to "true".
        TouchMain2.waitersEnabled = !Boolean.valueOf(AppUtils.lookupOrDefault("-controller", args, "true"));
        // Boolean.valueOf gives true only for "true" in any letter case, so any other value turns
        // the option off.
        TouchMain2.printReceipts = Boolean.valueOf(AppUtils.lookupOrDefault("-automarcaj", args, "false"));
        TouchMain2.autoPrint = Boolean.valueOf(AppUtils.lookupOrDefault("-deleteallplateau", args, "false"));
    }
}
