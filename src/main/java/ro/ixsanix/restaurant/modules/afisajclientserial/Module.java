/*
 * Drives a serial customer display from startup arguments and an XML file of message templates.
 * loadRows parses the port settings and display time, loads the templates and starts a
 * PortWriterThread. It then registers a ReceiptLinePrinter with OrderManager. openPort finds and
 * configures the port. The static accessors give those helper classes access to the private port,
 * stream, running flag, message queue and templates. formatMessage fills an event's template with
 * values.
 */
package ro.ixsanix.restaurant.modules.afisajclientserial;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.SAXException;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.EventType;
import unnamed.InterfaceStrings;
import unnamed.MessageXmlHandler;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.PortSettingsPureJava;
import unnamed.PortWriterThread;
import unnamed.ReceiptLinePrinter;
import unnamed.SwingUtils;

public class Module
    implements DataSource
{
	/**
	 * Set only by a successful openPort, so it stays null until then.
	 */
	private SerialPort serialPort;
	private OutputStream outputStream;

	private boolean running;
	/**
	 * A Vector is synchronized, which lets different threads add and remove messages through
	 * getMessages.
	 */
	private Vector<String> messages;
	/**
	 * Maps each event to a template; formatMessage reads it, and getTemplates exposes the same map
	 * for filling.
	 */
	private Map<EventType, String> templates;
	 
    public Module()
    {
        serialPort = null;
        running = false;
        messages = new Vector<>();
        templates = new Hashtable<>();
    }

    @Override
    public final Collection getRows()
    {
        return null;
    }

    @Override
    public final void loadRows(String args[], Hashtable table)
    {
		// The value has the form port=speed=dataBits=stopBits=parity. For example, the default
		// becomes "ttyS0=9600=8=1=0" once "/dev/" is removed, and it splits into five fields.
		String paramvalue = AppUtils.lookupOrDefault("-afisajclientserialparams", args, "/dev/ttyS0=9600=8=1=0");
		paramvalue = paramvalue.replace("/dev/", "");
		String showTimeMillis = AppUtils.lookupOrDefault("-showtimemillis", args, "1000");
		// A non-numeric -showtimemillis value throws NumberFormatException here.
		long time = Long.parseLong(showTimeMillis);
		String message = (new StringBuilder()).append("afisajclientserialparams : ").append(paramvalue).append(" millis : ").append(time).toString();
		AppLogger.logFine(this, message);
		System.out.println(message);
        Vector vector = NumberParser.split(paramvalue, '=');
        String portName = (String)vector.get(0);
        if(!Validators.correctString(portName))
        {
            AppLogger.logError(this, "Port serial incorect!!");
            NumberParser.abort();
        }
        // If the value has fewer than five fields, Vector.get throws
        // ArrayIndexOutOfBoundsException.
        int speed = Integer.parseInt((String)vector.get(1));
        int dataBits = Integer.parseInt((String)vector.get(2));
        int stopBits = Integer.parseInt((String)vector.get(3));
        int parity = Integer.parseInt((String)vector.get(4));
        // This resolves to conf/afisajclient.xml, relative to the working directory.
        String xmlPath = (new StringBuilder()).append("conf").append(File.separator).append("afisajclient.xml").toString();
        // A missing or malformed file is only logged, and startup goes on with whatever templates
        // were loaded.
        try
        {
        	AppUtils.parseXml(new MessageXmlHandler(this), xmlPath);
        } catch(IOException e) {
        	AppLogger.logException(this, e);
        } catch(SAXException e) {
        	AppLogger.logException(this, e);
        }
        // The port is not opened here, so the thread receives the parsed settings and the display
        // time.
        Thread thread = new PortWriterThread(this, portName, speed, dataBits, stopBits, parity, time);
        thread.setName("AfisajClientSerial");
        thread.start();
        OrderManager.getInstance().addListener3(new ReceiptLinePrinter(this));
    }

    /**
     * Matches ports case-insensitively by either the full name or the name without "/dev/", so
     * "/dev/ttyS0" and "ttyS0" both match a port named "ttyS0". It returns true only when the port
     * is opened and configured.
     */
    private boolean openPort(String portName, int speed, int dataBits, int stopBits, int parity, boolean displayErrors)
    {
        boolean portFound;
        try
        {
	        portFound = false;
	        CommPortIdentifier comPortIdentifier = null;
	        for(Enumeration enumeration = CommPortIdentifier.getPortIdentifiers(); enumeration.hasMoreElements();)
	        {
	            comPortIdentifier = (CommPortIdentifier)enumeration.nextElement();
	            String bareName = portName.replace("/dev/", "");
	            String foundName = comPortIdentifier.getName();
	            if(!foundName.equalsIgnoreCase(portName) && !foundName.equalsIgnoreCase(bareName))
	                continue;
	            AppLogger.logFine(this, (new StringBuilder()).append("Found port: ").append(portName).toString());
	            portFound = true;
	            break;
	        }
	
	        // The dialog depends on displayErrors, but the log entry is written either way.
	        if(!portFound)
	        {
	            if(displayErrors)
	                LoggerFactory$1.errorDialog(SwingUtils.mainFrame, (new StringBuilder()).append("AfisajClientSerial: port incorect : \"").append(portName).append("\"").toString(), InterfaceStrings.nuPotContinua);
	            AppLogger.logFine(this, (new StringBuilder()).append("Port incorect: ").append(portName).toString());
	            return false;
	        }
	        
	        PortSettingsPureJava portsettings = new PortSettingsPureJava();
	        portsettings.name = portName;
	        portsettings.speed = speed;
	        portsettings.setDataBits(dataBits);
	        portsettings.setStopBits(stopBits);
	        portsettings.setParity(parity);
	        AppLogger.logInfo(AppUtils.class.getName(), (new StringBuilder()).append(">>>>> Opening port: ").append(portName).toString());
	        // The second argument is the open timeout in milliseconds for purejavacomm, here 2000.
	        serialPort = (SerialPort)comPortIdentifier.open("AfisajClientSerial", 2000);
            outputStream = serialPort.getOutputStream();
            serialPort.setSerialPortParams(portsettings.speed, portsettings.getDataBits(), portsettings.getStopBits(), portsettings.getParity());
	        // These values are read back from the port, so the log shows what the driver accepted,
	        // not what was requested.
	        AppLogger.logInfo(this, (new StringBuilder()).append("Setari port serial DUPA setParams : baudRate=").append(serialPort.getBaudRate()).append(" dataBits=").append(serialPort.getDataBits()).append(" stopBits=").append(serialPort.getStopBits()).append(" parity=").append(serialPort.getParity()).toString());
	        return true;
        }
        catch(PortInUseException e)
        {
        	AppLogger.logError(this, (new StringBuilder()).append("AfisajClientSerial: port ocupat : \"").append(portName).append("\"").toString());
        }
        catch(Throwable e)
        {
        	e.printStackTrace();
        }
        return false;
    }

    public static boolean isRunning(Module module)
    {
        return module.running;
    }

    public static boolean openPortOf(Module module, String portName, int speed, int dataBits, int stopBits, int parity, boolean displayErrors)
    {
        return module.openPort(portName, speed, dataBits, stopBits, parity, displayErrors);
    }

    public static boolean setRunning(Module module, boolean running)
    {
        // Returns the value just assigned.
        return module.running = running;
    }

    /**
     * Returns the live queue, not a copy, so callers share it with this module.
     */
    public static Vector getMessages(Module module)
    {
        return module.messages;
    }

    public static OutputStream getOutputStream(Module module)
    {
        return module.outputStream;
    }

    public static SerialPort getSerialPort(Module module)
    {
        return module.serialPort;
    }

    /**
     * Returns null when no template exists for the event.
     */
    public static String formatMessage(Module module, EventType eventtype, String values[])
    {
        String template = module.templates.get(eventtype);
        if(template == null)
            return null;
        else
        {
            // The literal __new_line__ in a template becomes CRLF, then {0}, {1}... are filled
            // from values; for example "Total {0}" with ["12.50"] gives "Total 12.50".
            String message = MessageFormat.format(template.replace("__new_line__", "\r\n"), values);
            AppLogger.logFine(module, (new StringBuilder()).append("Resultstring : \"").append(message).append("\"").toString());
            return message;
        }
    }

    public static Map getTemplates(Module module)
    {
        return module.templates;
    }

}
