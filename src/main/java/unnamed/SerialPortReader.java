/*
 * Finds among purejavacomm's port identifiers the one whose type and name match the settings. It
 * opens that port, turns RTS off, and applies the baud rate, data bits and stop bits with no
 * parity. If opening fails, whatever was acquired is closed, and the original exception leaves the
 * constructor unchecked. close releases input, output and port in that order, logging and
 * continuing past each failure, and nulls every field, so a second call does nothing.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import purejavacomm.CommPortIdentifier;
import purejavacomm.NoSuchPortException;
import purejavacomm.SerialPort;

/**
 * Opens the named serial port in the constructor; subclasses receive its streams through
 * onPortOpened when startReading is called.
 */
public abstract class SerialPortReader {
    private SerialPort port;
    private InputStream input;
    private OutputStream output;
    private PortSettings3 settings;

    protected abstract void onPortOpened(final InputStream portInput, final OutputStream portOutput, final SerialPort port);
    
    /**
     * sneakyThrow lets the checked port exceptions escape from the constructor without being
     * declared.
     */
    private final void openPort() {
        try {
            openNamedPort();
        } catch (Exception e) {
            // Releases anything acquired before the failure, such as an opened port whose
            // setSerialPortParams threw, then rethrows the original exception.
            close();
            throw sneakyThrow(e);
        }
    }

    private void openNamedPort() throws Exception {
        final String requestedName = this.settings.portName;
    
        AppLogger.logInfo(this,
            "requesting port: " + this.settings.portName +
            ", speed = " + this.settings.baudRate
        );
    
        // A null name fails before any port is enumerated.
        if (requestedName == null) throw new NullPointerException();
    
        final Enumeration enumeration = CommPortIdentifier.getPortIdentifiers();
        while (enumeration.hasMoreElements()) {
            final CommPortIdentifier other = (CommPortIdentifier) enumeration.nextElement();
            // Identifiers of another type are skipped even when their name matches.
            if (other.getPortType() != this.settings.portType) continue;
            final String name2 = other.getName();
            if (name2.equals(requestedName)) {
                AppLogger.logInfo(this, "Found port: " + requestedName);
                // Opens with owner name CasaDeMarkatReader and a 2000 ms timeout for gaining
                // ownership.
                this.port = (SerialPort) other.open("CasaDeMarkatReader", 2000);
                this.port.setRTS(false);
                this.input = this.port.getInputStream();
                this.output = this.port.getOutputStream();
                this.port.setSerialPortParams(this.settings.baudRate, this.settings.dataBits, this.settings.stopBits, SerialPort.PARITY_NONE);
                AppLogger.logInfo(this, "Initializare port corecta");
                return;
            }
        }
        AppLogger.logError(this, "port indisponibil");
        // No identifier matched: openPort closes and rethrows this.
        throw new NoSuchPortException();
    }

    /**
     * Throws the checked exception unchecked, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails. The RuntimeException return type only lets
        // callers write throw; nothing is returned.
        throw (T) thrown;
    }

    /**
     * Runs on the caller's thread; a second call would call onPortOpened again with the same
     * streams.
     */
    public final void startReading() {
        onPortOpened(this.input, this.output, this.port);
    }

    public void close() {
        try {
        	if (this.input != null) 
        		this.input.close();
        } catch (final Throwable e) {
            AppLogger.logThrowable(this, e);
        }
        this.input = null;
        try {
        	if (this.output != null) 
        		this.output.close();
        } catch (final Throwable e) {
            AppLogger.logThrowable(this, e);
        }
        this.output = null;
        try {
            if (this.port != null)
                this.port.close();
        } catch (final Throwable e) {
            AppLogger.logThrowable(this, e);
        }
        this.port = null;
    }
    
    /**
     * openPort runs here, before a subclass's field initialisers and constructor body have run.
     */
    public SerialPortReader(String portName, int baudRate) {
        super();
        this.settings = new PortSettings3();
        this.settings.portName = portName;
        this.settings.baudRate = baudRate;
        openPort();
    }
}
