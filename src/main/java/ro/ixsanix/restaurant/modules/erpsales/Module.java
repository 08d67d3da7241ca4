/*
 * Copies delivery-related command-line options into static fields of LivrariMainPanel and offers
 * one menu row naming a panel class with the label "Livrari". Unset options fall back to the
 * defaults given inline.
 */
package ro.ixsanix.restaurant.modules.erpsales;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.KeyValue;
import unnamed.NumberParser;

/**
  * Static settings loading
 */
public class Module implements DataSource {
    @Override
    public final Collection getRows() {
        // Only one row is returned, pairing a fully qualified panel class name with its label.
        Vector rows = new Vector();
        rows.add(new KeyValue("ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel", "Livrari"));
        return rows;
    }

    @Override
    public final void loadRows(String[] args, Hashtable h) {
        String deliveryLocationsVal = AppUtils.lookupOrDefault("-livrarilocations", args, "");
        String deliveryCategoriesVal = AppUtils.lookupOrDefault("-livrarisectii", args, "");
        // Both option values are comma separated, and the default empty string splits into the
        // lists stored below.
        Vector deliveryLocations = NumberParser.split(deliveryLocationsVal, ',');
        Vector deliveryCategories = NumberParser.split(deliveryCategoriesVal, ',');

        LivrariMainPanel.initialLocations = deliveryLocations;
        LivrariMainPanel.categories = deliveryCategories;

        String controller = AppUtils.lookupOrDefault("-controller", args, "true");
        // The value is inverted, so the default "true" gives readOnly false. Boolean.valueOf
        // treats anything but "true" (in any case) as false, so a value such as "yes" makes the
        // panel read-only.
        LivrariMainPanel.readOnly = !Boolean.valueOf(controller);

        String markOnly = AppUtils.lookupOrDefault("-marcajonly", args, "false");
        // The default is "false", so login is required only when the option is exactly "true" in
        // some case.
        LivrariMainPanel.loginRequired = Boolean.valueOf(markOnly);

        String doAutoRefresh = AppUtils.lookupOrDefault("-livrarirefresh", args, "false");
        LivrariMainPanel.refreshOrdersEnabled = Boolean.valueOf(doAutoRefresh);
    }
}
