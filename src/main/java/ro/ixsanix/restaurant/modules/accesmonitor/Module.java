/*
 * Registers one row that opens AccesMonitorPanel under the label "AccesMonitor". When loading, it
 * copies -monitorAlertCommand into the panel's static alertCommand.
 */
package ro.ixsanix.restaurant.modules.accesmonitor;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.KeyValue;

public class Module implements DataSource {
    public Module() {
    }

    @Override
    public final Collection getRows() {
        Vector returnAry = new Vector();;
        KeyValue val = null;

        val = new KeyValue(AccesMonitorPanel.class.getName(), "AccesMonitor");
        returnAry.add(val);

        return returnAry;
    }

    @Override
    public final void loadRows(String[] args, Hashtable params) {
        String alertCommand = AppUtils.lookupOrNull("-monitorAlertCommand", args);

        // If the argument is missing or invalid, alertCommand keeps its earlier value, which
        // starts as null and then disables alerts.
        if (Validators.correctString(alertCommand)) {
            AccesMonitorPanel.alertCommand = alertCommand;
        }
    }
}
