/*
 * Acts as a DataSource that supplies no rows and only starts the PBX link. loadRows reads the
 * connection settings from the argument list, falling back to defaults. It then builds a
 * DefaultManagerConnection, attaches an event listener configured with the verbose, hangup and
 * prefix settings, and starts a daemon keep-alive thread that is given this module. The connection
 * stays in a field that getManagerConnection exposes. Only the first three steps can fail on bad
 * input.
 */
package ro.ixsanix.restaurant.modules.asterisk;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.asteriskjava.manager.DefaultManagerConnection;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AsteriskEventListener;
import unnamed.AsteriskKeepAliveThread;
import unnamed.DataSource;
import unnamed.NumberParser;

/**
 * Listens to the Asterisk PBX through its manager interface: calls picked up and hung up reach
 * OrderManager through AsteriskEventListener, and AsteriskKeepAliveThread keeps the session alive.
 * Arguments: -asteriskip (127.0.0.1), -asteriskport (5038), -user, -password, -verbose, -hangup and -prefixes, the
 * comma-separated caller id names whose pickups are reported.
 */
public class Module implements DataSource {
    private DefaultManagerConnection managerConnection;

    public static DefaultManagerConnection getManagerConnection(Module module) {
        return module.managerConnection;
    }

    @Override
    public final Collection getRows() {
        // This source has no rows; it always returns null.
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable moduleLoaderHashMap) {
        String host = AppUtils.lookupOrDefault("-asteriskip", args, "127.0.0.1");
        // A non-numeric port throws NumberFormatException out of loadRows before any connection is
        // built.
        int port = Integer.parseInt(AppUtils.lookupOrDefault("-asteriskport", args, "5038"));
        String user = AppUtils.lookupOrDefault("-user", args, "");
        String password = AppUtils.lookupOrDefault("-password", args, "");
        // parseBoolean gives true only for "true", in any case; any other value counts as false.
        boolean verbose = Boolean.parseBoolean(AppUtils.lookupOrDefault("-verbose", args, "false"));
        boolean hangup = Boolean.parseBoolean(AppUtils.lookupOrDefault("-hangup", args, "false"));
        Vector prefixes = NumberParser.split(AppUtils.lookupOrDefault("-prefixes", args, ""), ',');

        // The connection is assigned before the keep-alive thread starts, so the thread finds it
        // through getManagerConnection.
        managerConnection = new DefaultManagerConnection(host, port, user, password);
        managerConnection.addEventListener(new AsteriskEventListener(verbose, hangup, prefixes));
        // Only host and port are logged, never the user or password.
        AppLogger.logInfo(this, "Asterisk manager " + host + ":" + port);
        AsteriskKeepAliveThread keepAlive = new AsteriskKeepAliveThread(this);
        // As a daemon thread it does not keep the JVM running on exit.
        keepAlive.setDaemon(true);
        keepAlive.start();
    }
}
