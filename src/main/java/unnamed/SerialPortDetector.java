/*
 * Builds the list of port names to try, opens each name at each speed through open, passes the
 * opened connection to the matcher and returns the first one that answers. Every connection that
 * does not answer is closed before the next try. The order is the port stored under
 * lastDetectedKey first, then the available ports in their given order. After a match, only the
 * port name is stored back under the key, so the next run starts on that port but still tries
 * every speed in turn. closePort is the matching teardown, and sleep is a pause that keeps the
 * interrupt flag.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * Finds the serial port a register answers on: every given port (the one found last time first) is
 * opened at each speed, 8 data bits, 1 stop bit, no parity, and kept when the driver's matcher gets an
 * answer through the reader and writer its factory builds.
 */
public final class SerialPortDetector {

    /**
     * Timeout in milliseconds given to each port open; a port still held elsewhere past it makes
     * open fail, and that try is skipped.
     */
    private static final int OPEN_TIMEOUT_MILLIS = 2000;

    private SerialPortDetector() {
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since catching the exception cleared it, so the
            // caller can still see the interruption; the pause then ends early.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The connection to the register, or null when no port answered.
     */
    public static PortConnection detectCashRegister(Integer[] baudRates, String lastDetectedKey, StreamMatcher matcher,
            StreamFactory factory, Vector availablePorts) {
        Vector<String> ports = new Vector<String>();
        List<String> last = LoggerFactory$1.getDataFor(lastDetectedKey);
        // Only the first stored name is used; a null or empty list leaves the order to
        // availablePorts alone.
        if (last != null && last.size() > 0) {
            ports.add(last.get(0));
        }
        for (Object p : availablePorts) {
            // Names are compared as strings, so the stored port is not tried twice; for example,
            // stored COM3 with available [COM1, COM3] gives the order COM3, COM1.
            if (!ports.contains(String.valueOf(p))) {
                ports.add(String.valueOf(p));
            }
        }
        // With speeds {9600, 19200} the tries run COM3 at 9600, COM3 at 19200, then COM1 at 9600
        // and so on, and they stop at the first answer.
        for (String portName : ports) {
            for (Integer baud : baudRates) {
                PortConnection conn = open(portName, baud.intValue(), factory);
                // A port that cannot be opened at this speed has already been logged and released
                // inside open.
                if (conn == null) {
                    continue;
                }
                // A true result leaves this connection open and hands it to the caller, who then
                // owns it and must close it.
                if (matcher.matches(conn.reader, conn.writer)) {
                    Vector<String> found = new Vector<String>();
                    found.add(portName);
                    // Stores a new one-element list in place of the old entry, so the next
                    // detection begins with this port.
                    LoggerFactory$1.setDataFor(found, lastDetectedKey);
                    AppLogger.logConfig(SerialPortDetector.class.getName(), "register found on " + portName + " at " + baud);
                    return conn;
                }
                // Releases the port before the next try, because the same name is opened again at
                // the next speed.
                conn.close();
            }
        }
        // An empty baudRates array means the inner loop never ran, and the message says so in
        // place of a speed list.
        AppLogger.logConfig(SerialPortDetector.class.getName(), "no register found on " + ports
                + (baudRates.length == 0 ? ": the driver gives no baud rate, no port opened" : " at " + Arrays.toString(baudRates)));
        return null;
    }

    /**
     * Returns null on any failure: an unknown name, a busy port, rejected parameters or a stream
     * error all end in the catch.
     */
    private static PortConnection open(String portName, int baud, StreamFactory factory) {
        SerialPort port = null;
        try {
            CommPortIdentifier id = CommPortIdentifier.getPortIdentifier(portName);
            port = (SerialPort) id.open("SerialPortDetector", OPEN_TIMEOUT_MILLIS);
            port.setSerialPortParams(baud, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            PortSettings settings = new PortSettings();
            settings.portName = portName;
            settings.baudRate = baud;
            // The settings keep the name and speed that opened, and PortConnection builds its
            // reader and writer from the streams with the factory.
            return new PortConnection(port.getInputStream(), port.getOutputStream(), port, settings, factory);
        } catch (Exception e) {
            AppLogger.logConfig(SerialPortDetector.class.getName(), "cannot open " + portName + " at " + baud + ": " + e);
            // port is still null when the lookup or the open failed, so only a port that was
            // actually opened is closed here.
            if (port != null) {
                port.close();
            }
            return null;
        }
    }

    /**
     * Closes the streams and the port, holding the reader's lock (when given) so no read runs meanwhile.
     */
    public static void closePort(InputStream input, OutputStream output, SerialPort port, ReentrantLock lock) {
        if (lock != null) {
            // The lock is taken first, so a read in progress finishes before its streams are
            // closed.
            lock.lock();
        }
        try {
            // Each stream is closed in its own try, so a failure on one is logged and the other
            // stream and the port are still closed.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                AppLogger.logException(SerialPortDetector.class.getName(), e);
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                AppLogger.logException(SerialPortDetector.class.getName(), e);
            }
            if (port != null) {
                port.close();
            }
        } finally {
            if (lock != null) {
                // The unlock sits in finally, so the lock is released even when closing the port
                // throws.
                lock.unlock();
            }
        }
    }
}
