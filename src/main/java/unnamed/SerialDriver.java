/*
 * Drives one cash register over a serial port, keyed by ecrNumber. The constructor sets port name,
 * speed and listener, then creates the persistent product queue, the persistent feedback list and
 * a DriverLogListener bound to this driver. openPort finds the port by name, opens it, and stores
 * its streams in BaseDriver's inputStream and outputStream. SocketDriver overrides openPort to use
 * a TCP socket and keeps the rest.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.IOException;
import java.util.Enumeration;

import purejavacomm.CommPortIdentifier;
import purejavacomm.NoSuchPortException;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;
import purejavacomm.UnsupportedCommOperationException;

public class SerialDriver extends BaseDriver {
    private      SerialPort     serialPort;
     protected String         portName;
    private static String         driverName       = "Dp25SerialImpl";
    public PersistentOrderList feedbackList;
    /**
     * Used when the constructor gets a null baudRate.
     */
    private int               baudRate         = 38400;
    protected EcrEventListener listener;
    public DeviceSession dataStore;
    protected int ecrNumber = 0;


    public final void setListener(EcrEventListener newListener) {
        this.listener = newListener;
    }

    /**
     * Constuctor , object creation.
     * @param portName
     */
    public SerialDriver(String portName, Integer baudRate, EcrEventListener _listener, int ecrNumber) {
        super();
        this.ecrNumber = ecrNumber;
        this.listener = _listener;
        this.portName = portName;
        if (baudRate != null) {
            this.baudRate = baudRate;
        }
        // The ecrNumber suffix keeps the stored lists of several registers apart. ecrNumber 2
        // appends "_2" to both names, while 0 or less uses the base names.
        productList = new PersistentQueue("_datecs_gen3_persistent_product_list" +
                (ecrNumber > 0 ? "_" + ecrNumber : ""));
        feedbackList = new PersistentOrderList("_datecs_gen3_persistent_feedback_list" +
                (ecrNumber > 0 ? "_" + ecrNumber : ""));
        // The listener's callbacks read ecrNumber and listener from this driver, both set above.
        driverLogListener = new DriverLogListener(this);
    }

    //deschide portul serial configurat
    @Override
    public boolean openPort() {
        // Reopening closes the current port and waits 3 seconds before searching. An interrupted
        // sleep is ignored.
        if (serialPort != null) {
            serialPort.close();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
        }
        serialPort = null;

        try {
            CommPortIdentifier portId = null;
            boolean found = false;
            Enumeration cpIdentifiers = CommPortIdentifier.getPortIdentifiers();
            while (cpIdentifiers.hasMoreElements()) {
                CommPortIdentifier cpi = (CommPortIdentifier) cpIdentifiers.nextElement();
                String portInfo = "ECRID : " + ecrNumber +
                        " port : " +
                        "name " + cpi.getName() +
                        " owner " + cpi.getCurrentOwner() +
                        " portType " + cpi.getPortType() +
                        " owned " + cpi.isCurrentlyOwned();
                System.out.println(portInfo);
                // A configured "/dev/ttyUSB0" also matches a port listed as "ttyUSB0", and the
                // comparison ignores case.
                String tmp = portName.replace("/dev/", "");
                String name = cpi.getName();
                if (name.equalsIgnoreCase(portName) ||
                        name.equalsIgnoreCase(tmp)) {
                    found = true;
                    if (found) {
                        AppLogger.logFine(this, "Found port: " + portName);
                        portId = cpi;
                        break;//de sus
                    }
                }
            }
            // When enumeration finds nothing, the library is asked for the name directly. If that
            // also fails, an error dialog is shown and the method returns false.
            if (!found) {
                try {
                    portId = CommPortIdentifier.getPortIdentifier(portName);
                } catch (NoSuchPortException e) {
                    AppLogger.logException(this, e);
                    LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame, driverName + ": port incorect : \"" + portName + "\"." +
                            " Corectati si APOI apasati OK!!", InterfaceStrings.nuPotContinua);
                    return false;
                }
            }

            // Port settings are fixed at 8 data bits, 1 stop bit and no parity, with only the
            // speed from the constructor. The port is opened under driverName, waiting up to 10000
            // ms if another owner holds it.
            PortSettingsPureJava pr = new PortSettingsPureJava();
            pr.name = portName;
            pr.speed = baudRate;
            pr.setDataBits(8);
            pr.setStopBits(1);
            pr.setParity(0);//none

            //after we find port , we open

            serialPort =  (SerialPort) portId.open(driverName, 10000);

            serialPort.setSerialPortParams(pr.speed,pr.getDataBits(),pr.getStopBits(),pr.getParity());
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            return true;
        } catch (PortInUseException e) {
            // A port held by another program shows a dialog. Every failure path closes any port
            // opened so far and ends in return false.
            LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame, driverName+" ECRID : "+ecrNumber+" : port ocupat : \"" + portName + "\" ." +
                    "<br> Verificati ce aplicatii folosesc portul, SAU incercati mai tarziu, SAU restart", InterfaceStrings.nuPotContinua);
            if (serialPort != null) {
                serialPort.close();
            }
        } catch (UnsupportedCommOperationException e) {
            AppLogger.logException(this, e);
            if (serialPort != null) {
                serialPort.close();
            }
        } catch (IOException e) {
            AppLogger.logException(this, e);
            if (serialPort != null) {
                serialPort.close();
            }
        }
        return false;
    }

    @Override
    public final void resetSession(){
        // Does nothing until dataStore is set; after that it closes the session through the static
        // DeviceSession.close().
        if (dataStore != null) {
            String id = CrcCalculator.registrationNumber;
            DeviceSession.close();
        }
    }

    @Override
    public final String describe() {
        return getClass().getName()+" ECRID : "+ecrNumber;
    }
}
