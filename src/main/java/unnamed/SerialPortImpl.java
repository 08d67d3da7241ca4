/*
 * Opens and configures the serial link with either the RXTX or the PureJavaComm library, as
 * config.library chooses, and stores the port's streams in inherited fields. Each open path closes
 * any earlier port and waits 3 seconds, finds the port by name among the listed identifiers or by
 * direct lookup, opens it, applies optional flow control, the configured speed with fixed 8N1
 * framing and RTS, then logs the settings read back. Failures are logged, some also shown in an
 * error dialog, and reported as false. applyDtr acts on whichever port the last open left set.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.Enumeration;

public final class SerialPortImpl extends SerialDevice
{
    /**
     * Used as the owner name when opening a port and as the prefix of error dialogs.
     */
    private static String appName = "NewMP55SerialImpl";

    private SerialConfig config;

    private SerialPort rxtxPort = null;

    private purejavacomm.SerialPort pureJavaPort = null;

    /**
     * Sets up a persistent product queue, a persistent order list and a display wrapper; no port
     * is opened until open() is called.
     */
    public SerialPortImpl(final EcrEventListener eventListener, final SerialConfig serialConfig, final int sleep, int responseTimeout, int responseDelay, int port_buffer_size, boolean displayTimes)
    {
        super(serialConfig.shortTake, sleep, responseTimeout, port_buffer_size, displayTimes);
        config = serialConfig;
        this.eventListener = eventListener;
        productQueue = new PersistentQueue("_datecs_gen1_persistent_product_list");
        orderList = new PersistentOrderList("_datecs_gen1_persistent_feedback_list");
        display = new DisplayWrapper(this);

    }


    @Override
    public final boolean open()
    {
        boolean ok = false;
        // DUDE, like any unlisted value, opens nothing and returns false.
        switch (config.library)
        {
            case DUDE:
                break;
            case PURE_JAVA:
                        ok = openPureJava(config);
                    break;
            case RXTX:
                        ok = openRxtx(config);
                    break;
            default:
                    break;
        }
        return ok;
    }


    @Override
    public final void applyDtr()
    {
        // Has effect only when forceDtr is set; DTR is then raised on each port object that is
        // non-null.
        if (config.forceDtr)
        {
            if (pureJavaPort != null)
            {
                pureJavaPort.setDTR(true);
            }
            if (rxtxPort != null)
            {
                rxtxPort.setDTR(true);
            }
        }
    }


    private boolean openRxtx(SerialConfig config)
    {

        String tmp = config.name;
        try
        {
            // A port left from an earlier open is closed, ignoring errors, and the thread waits 3
            // seconds before the lookup starts.
            if (rxtxPort != null)
            {
                try { rxtxPort.close();	}
				catch(Exception ignored) {}

                try
                { Thread.sleep(3000L); }
                catch (InterruptedException ignored)
                { }
            }
            rxtxPort = null;
            CommPortIdentifier rxtxPortIdentifier = null;

            // Prints every known port to stdout and stops at the first whose name equals
            // config.name, ignoring case.
            Enumeration pList = CommPortIdentifier.getPortIdentifiers();
            boolean found = false;

            while (pList.hasMoreElements())
            {
                rxtxPortIdentifier = (CommPortIdentifier) pList.nextElement();
                System.out.println("port : name " + rxtxPortIdentifier.getName() + " owner " + rxtxPortIdentifier.getCurrentOwner() + " portType " + rxtxPortIdentifier.getPortType() + " owned " + rxtxPortIdentifier.isCurrentlyOwned());

                if (rxtxPortIdentifier.getName().equalsIgnoreCase(tmp))
                {
                    AppLogger.logFine(this, "Found port: " + tmp);
                    found = true;
                    break;
                }

            }
            // Falls back to a direct lookup by the exact name; if that fails an error dialog is
            // shown, opened is cleared and false is returned.
            if (!found)
            {
                try
                {
                    rxtxPortIdentifier = CommPortIdentifier.getPortIdentifier(tmp);
                }
                catch (NoSuchPortException e)
                {
                    AppLogger.logException(this, e);
                    LoggerFactory$1.errorDialog(SwingUtils.mainFrame, appName + ": port incorect : \"" + tmp + "\". Corectati si reporniti !!", InterfaceStrings.nuPotContinua);
                    opened = false;
                    return false;
                }

            }
            // Opens under appName, waiting up to 10000 ms for the port to become free; a port
            // still owned elsewhere raises PortInUseException, handled below.
            rxtxPort = (SerialPort) rxtxPortIdentifier.open(appName, 10000);

            Integer flowControl = config.flowControl;

            // Flow control changes only when the config gives one; otherwise the port keeps its
            // current mode, which is logged next.
            if (flowControl != null)
            {
                rxtxPort.setFlowControlMode(flowControl);
            }

            int currentFlow = rxtxPort.getFlowControlMode();
            AppLogger.logFine(display, "FLOW CONTROL TYPE : " + currentFlow);

            // Speed comes from the config, while data bits, stop bits and parity are fixed at 8, 1
            // and none; a speed of 9600, for example, gives 9600 8N1.
            rxtxPort.setSerialPortParams(config.speed, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            rxtxPort.setRTS(config.rts);

            // Only the RXTX path sets the input buffer size; the PureJava path leaves it
            // unchanged.
            rxtxPort.setInputBufferSize(10);

            inputStream = rxtxPort.getInputStream();
            outputStream = rxtxPort.getOutputStream();

            // Reads the settings back from the port, so the log shows what is in effect rather
            // than what was requested.
            String paramsOutput =
                    "RXTX forceDTR : " + config.forceDtr +
                            " : RecvTimeout " + rxtxPort.getReceiveTimeout() + " FLOW " + rxtxPort.getFlowControlMode() + " baudrate " + rxtxPort.getBaudRate() +
                            " databits " + rxtxPort.getDataBits() + " parity " + rxtxPort.getParity() + " RTS " + rxtxPort.isRTS() + " CTS " + rxtxPort.isCTS() +
                            " CD " + rxtxPort.isCD() + " DSR " + rxtxPort.isDSR() + " DTR " + rxtxPort.isDTR() + " RI " + rxtxPort.isRI() +
                            " QueueInSize : " + rxtxPort.getInputBufferSize() + " QueueOutSize : " + rxtxPort.getOutputBufferSize();
            System.out.println(paramsOutput);
            AppLogger.logInfo(this, paramsOutput);

            return true;
        }
        catch (PortInUseException e)
        {
            // Port held by another program: logs, shows a dialog, closes any port object and falls
            // through to return false.
            AppLogger.logException(this, e);
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, appName + ": port ocupat : \"" + tmp + "\" .<br> Verificati ce aplicatii folosesc portul, SAU incercati mai tarziu, SAU restart", InterfaceStrings.nuPotContinua);

            if (rxtxPort != null)
                rxtxPort.close();
        }
        catch (UnsupportedCommOperationException e)
        {
            // A setting the driver rejects is logged and the port closed, and false is returned
            // without a dialog.
            AppLogger.logException(this, e);
            if (rxtxPort != null)
                rxtxPort.close();
        }
        catch (IOException e)
        {
            AppLogger.logException(this, e);
            if (rxtxPort != null)
                rxtxPort.close();
        }

        return false;
    }

    private boolean openPureJava(SerialConfig config)
    {
        String tmp = config.name;
        // Strips the /dev/ prefix so either form matches: /dev/ttyUSB0 gives ttyUSB0.
        String pj = tmp.replace("/dev/", "");
        try
        {
            if (pureJavaPort != null)
            {
                try { pureJavaPort.close(); }
				catch(Exception ignored) {}

                try { Thread.sleep(3000L); }
                catch (InterruptedException ignored) {}
            }
            pureJavaPort = null;
            purejavacomm.CommPortIdentifier pureJavaPortIdentifier = null;

            Enumeration pList = purejavacomm.CommPortIdentifier.getPortIdentifiers();

            boolean found = false;
            while (pList.hasMoreElements())
            {
                pureJavaPortIdentifier = (purejavacomm.CommPortIdentifier) pList.nextElement();
                System.out.println("port : name " + pureJavaPortIdentifier.getName() + " owner " + pureJavaPortIdentifier.getCurrentOwner() + " portType " + pureJavaPortIdentifier.getPortType() + " owned " + pureJavaPortIdentifier.isCurrentlyOwned());

                String name = pureJavaPortIdentifier.getName();
                // Accepts an identifier named either config.name or its stripped form, ignoring
                // case.
                if (name.equalsIgnoreCase(tmp) || name.equalsIgnoreCase(pj))
                {
                    AppLogger.logFine(this, "Found port: " + tmp);
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                try
                {
                    // Unlike the RXTX path, the fallback lookup uses the stripped name.
                    pureJavaPortIdentifier = purejavacomm.CommPortIdentifier.getPortIdentifier(pj);
                }
                catch (purejavacomm.NoSuchPortException e)
                {
                    AppLogger.logException(this, e);
                    LoggerFactory$1.errorDialog(SwingUtils.mainFrame, appName + ": port incorect : \"" + tmp + "\". Corectati si reporniti !!", InterfaceStrings.nuPotContinua);
                    opened = false;
                    return false;
                }

            }

            // Same 10000 ms ownership wait as the RXTX path.
            pureJavaPort = (purejavacomm.SerialPort) pureJavaPortIdentifier.open(appName, 10000);



            Integer flowControl = config.flowControl;

            if (flowControl != null)
            {
                pureJavaPort.setFlowControlMode(flowControl);
            }


            int currentFlow = pureJavaPort.getFlowControlMode();
            AppLogger.logFine(display, "FLOW CONTROL TYPE : " + currentFlow);

            pureJavaPort.setSerialPortParams(config.speed, purejavacomm.SerialPort.DATABITS_8, purejavacomm.SerialPort.STOPBITS_1, purejavacomm.SerialPort.PARITY_NONE);
            pureJavaPort.setRTS(config.rts);
            inputStream = pureJavaPort.getInputStream();
            outputStream = pureJavaPort.getOutputStream();

            String paramsOutput =
                    "PUREJAVA : forceDTR : " + config.forceDtr + " RecvTimeout " + pureJavaPort.getReceiveTimeout() + " FLOW " + pureJavaPort.getFlowControlMode() + " baudrate " + pureJavaPort.getBaudRate() +
                            " databits " + pureJavaPort.getDataBits() + " parity " + pureJavaPort.getParity() + " RTS " + pureJavaPort.isRTS() + " CTS " + pureJavaPort.isCTS() +
                            " CD " + pureJavaPort.isCD() + " DSR " + pureJavaPort.isDSR() + " DTR " + pureJavaPort.isDTR() + " RI " + pureJavaPort.isRI() +
                            " QueueInSize : " + pureJavaPort.getInputBufferSize() + " QueueOutSize : " + pureJavaPort.getOutputBufferSize();
            System.out.println(paramsOutput);
            AppLogger.logInfo(this, paramsOutput);
            return true;

        }
        catch (purejavacomm.PortInUseException e)
        {
            AppLogger.logException(this, e);
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, appName + ": port ocupat : \"" + tmp + "\" .<br> Verificati ce aplicatii folosesc portul, SAU incercati mai tarziu, SAU restart", InterfaceStrings.nuPotContinua);
            if (pureJavaPort != null)
                pureJavaPort.close();
        }
        catch (purejavacomm.UnsupportedCommOperationException e)
        {
            AppLogger.logException(this, e);
            if (pureJavaPort != null)
                pureJavaPort.close();
        }
        catch (IOException e)
        {
            AppLogger.logException(this, e);
            if (pureJavaPort != null)
                pureJavaPort.close();
        }
        return false;
    }

    public DeviceSession serialNumberInterface;

    @Override
    public final boolean readSerialNumber()
    {
        // Only whether the field is non-null is checked; the request itself goes through a static
        // method of DeviceSession, and true is returned right after the call.
        if (serialNumberInterface != null)
        {
            DeviceSession.requestSerialNumber();
            return true;
        }
        else
        {
            // Without a session the request is skipped, a warning logged and false returned.
            AppLogger.logWarning(this, "serialNumberInterface IS NULL");
            return false;
        }
    }
}
