/*
 * Starts a ScalePollThread for a serial scale and keeps the streams, locks, command references and
 * status flags that are shared with other code through static accessors. loadRows reads
 * -scaleparams, strips the /dev/ prefix, starts the thread and then records the OrderManager
 * singleton in orderManagers. Each static setter returns the value it assigned.
 */
package ro.ixsanix.restaurant.modules.scale;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.OrderManager;
import unnamed.ScaleCommand;
import unnamed.ScalePollThread;

public class Module implements DataSource
{
    private InputStream input;

    private OutputStream output;

    /**
     * Starts false; only setClosed changes it.
     */
    private boolean closed = false;

    /**
     * Monitor objects handed out by getReadLock and getWriteLock. This class never synchronizes on
     * them itself.
     */
    private Object readLock = new Object();

    private Object writeLock = new Object();

    private ScaleCommand readThread;

    private ScaleCommand writeThread;

    /**
     * Receives the OrderManager singleton on each loadRows call, so repeated calls add it again.
     */
    private Vector orderManagers = new Vector();

    /**
     * Starts true; only setEnabled changes it.
     */
    private boolean enabled = true;

    // the scale port is open and answering
    private boolean connected = false;

    // the last weight delivered was zero, so another zero is not delivered again
    private boolean wasZero = false;

    @Override
    public final Collection getRows()
    {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable attrs)
    {
        // The default /dev/ttyS0=9600=8=1=0 becomes ttyS0=9600=8=1=0 after the replace. The thread
        // receives that string unsplit.
        String scaleparams = AppUtils.lookupOrDefault("-scaleparams", args, "/dev/ttyS0=9600=8=1=0");
        scaleparams = scaleparams.replace("/dev/", "");

        AppLogger.logFine(this, ("scaleparams : " + scaleparams));
        System.out.println(("scaleparams : " + scaleparams));
        // The thread is given this instance and the parameter string. It is started before
        // orderManagers holds the OrderManager.
        Thread tch = new ScalePollThread(this, scaleparams);
        tch.setName("ScaleThread");
        tch.start();

        orderManagers.add(OrderManager.getInstance());
    }

    /**
     * These static accessors take the instance and expose its private fields to code outside the
     * class, adding no checks or synchronization.
     */
    public static Object getReadLock(final Module module) {
        return module.readLock;
    }

    public static ScaleCommand setReadThread(final Module module, final ScaleCommand readThread) {
        return module.readThread = readThread;
    }

    public static Object getWriteLock(final Module module) {
        return module.writeLock;
    }

    public static ScaleCommand setWriteThread(final Module module, final ScaleCommand writeThread) {
        return module.writeThread = writeThread;
    }

    public static boolean setClosed(final Module module, final boolean closed) {
        return module.closed = closed;
    }

    public static boolean isClosed(final Module module) {
        return module.closed;
    }

    public static OutputStream setOutput(final Module module, final OutputStream output) {
        return module.output = output;
    }

    public static InputStream setInput(final Module module, final InputStream input) {
        return module.input = input;
    }

    public static InputStream getInput(final Module module) {
        return module.input;
    }

    public static OutputStream getOutput(final Module module) {
        return module.output;
    }

    public static ScaleCommand getReadThread(final Module module) {
        return module.readThread;
    }

    public static ScaleCommand getWriteThread(final Module module) {
        return module.writeThread;
    }

    public static boolean isEnabled(final Module module) {
        return module.enabled;
    }

    public static Vector getOrderManagers(final Module module) {
        return module.orderManagers;
    }

    public static boolean setEnabled(final Module module, final boolean enabled) {
        return module.enabled = enabled;
    }

    public static boolean isConnected(final Module module) {
        return module.connected;
    }

    public static boolean setConnected(final Module module, final boolean connected) {
        return module.connected = connected;
    }

    public static boolean wasZero(final Module module) {
        return module.wasZero;
    }

    public static boolean setWasZero(final Module module, final boolean wasZero) {
        return module.wasZero = wasZero;
    }
}
