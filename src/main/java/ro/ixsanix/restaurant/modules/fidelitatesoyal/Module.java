/*
 * Starts a TurnichetThread for the configured reader port and settings, waits five seconds for it
 * to discover interfaces, then installs the first interface it found as the OrderManager access
 * interface. If no interface appears within that wait, it logs an error and the module stays
 * inactive.
 */
package ro.ixsanix.restaurant.modules.fidelitatesoyal;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.ListenerRegistry;
import unnamed.OrderManager;
import unnamed.TurnichetThread;

/**
 * Soyal module configurable from command line.
 * Command line arguments: <br>
 * -soyalconfigfo   - configuration attributes for the fo reader<br>
 * -soyalportfo     - port of the fo reader<br>
 */
public class Module implements DataSource {

    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable hashtable) {

        // When -soyalconfigfo is absent, this inline default configuration is used. The port has
        // no default.
        String config = AppUtils.lookupOrDefault("-soyalconfigfo", args, "1=FoReader=0");
        String port = AppUtils.lookupOrNull("-soyalportfo", args);

        System.out.println("params : config : "+config+" port : "+port);

        TurnichetThread turnichetThread = new TurnichetThread(port, config, "");
        turnichetThread.start();

        // The fixed pause blocks the loading thread for 5000 ms, giving the thread time to fill
        // its interfaces table. Anything registered after the pause is not picked up.
        int sleepTime = 5000;
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {        }

        Hashtable interfaces = turnichetThread.interfaces;
        if (interfaces.size() > 0) {
            // Only one interface is used. Hashtable key order is unspecified, so if several are
            // found, which one is picked is not defined.
            Iterator iterator = interfaces.keySet().iterator();
            if (iterator.hasNext()) {
                Object iid = iterator.next();
                // Keys are cast to String, and a key of another type would throw
                // ClassCastException here.
                String portiid = (String) iid;
                ListenerRegistry iface = (ListenerRegistry) interfaces.get(iid);
                OrderManager.getInstance().setAccessInterface(iface);
                System.out.println("fidelitatesoyal module started: "+portiid);
                AppLogger.logInfo(this, "fidelitatesoyal module started: "+portiid);
            }
        } else {
            AppLogger.logError(this, "No interface found !!");
            return;
        }
    }
}
