/*
 * Registers one row that points to AccesFOPanel under the label "Acces". When loading, it sets
 * AccesFOPanel's static state from the command-line arguments: whether the card reader is used,
 * and which locations go into sharedItems.
 */
package ro.ixsanix.restaurant.modules.acces;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.KeyValue;
import unnamed.NumberParser;
import unnamed.Locatie;
import unnamed.OrderManager;
import unnamed.SubscriptionManager;

public class Module implements DataSource {

    public Module() {
    }

    @Override
    public final Collection getRows() {
        Vector returnAry = new Vector();

        KeyValue val = new KeyValue(AccesFOPanel.class.getName(), "Acces");
        returnAry.add(val);

        return returnAry;
    }

    @Override
    public final void loadRows(String[] args, Hashtable params) {
        // The subscription manager's rateCache is pointed at the order manager singleton before
        // any argument is read.
        SubscriptionManager.getInstance().rateCache = OrderManager.getInstance();

        String acceslocations = AppUtils.lookupOrDefault("-acceslocations", args, "");
        String hardwareReader = AppUtils.lookupOrDefault("-hardwarereader", args, "false");

        // useCardReader is assigned only when the value passes Validators.correctBoolean, so a
        // malformed value leaves the panel's current setting as it was.
        if (Validators.correctBoolean(hardwareReader)) {
            AccesFOPanel.useCardReader = Boolean.parseBoolean(hardwareReader);
        }

        // A list such as "Bar,Terrace" adds each named location in order. With no such list, the
        // result of findLocations(1) is added instead. Items are appended and never cleared, so a
        // second call adds them again.
        if (Validators.correctString(acceslocations)) {
            Vector locationNames = NumberParser.split(acceslocations, ',');

            Iterator iter = locationNames.iterator();
            while (iter.hasNext()) {
                String element = (String) iter.next();

                Locatie currentLocation = OrderManager.getInstance().getLocationByNameSafe(element);

                AccesFOPanel.sharedItems.add(currentLocation);
            }
        } else {
            AccesFOPanel.sharedItems.addAll(OrderManager.getInstance().findLocations(1));
        }
    }
}
