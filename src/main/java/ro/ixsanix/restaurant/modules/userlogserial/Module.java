/*
 * Drives a serial port for the user log. loadRows parses the port settings from the command line,
 * starts a PortWriterThread2 that receives this module together with those settings, and registers
 * the module with AuthService. The open port, its output stream, the connected flag and the
 * message list live in this instance. Outside code reaches them only through the static accessors
 * at the bottom, which take the Module explicitly. openPort fills serialPort and outputStream,
 * while the connected flag changes only through setConnected and never inside openPort.
 */
package ro.ixsanix.restaurant.modules.userlogserial;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.DataSource;
import unnamed.InterfaceStrings;
import unnamed.ModuleHolder;
import unnamed.NumberParser;
import unnamed.PortSettingsPureJava;
import unnamed.PortWriterThread2;
import unnamed.SwingUtils;

public class Module implements DataSource
{
	/**
	 * Null until openPort succeeds; each successful open assigns the newly opened port.
	 */
	private SerialPort serialPort = null;
	private OutputStream outputStream;
	private boolean connected = false;
	/**
	 * Exposed through getMessages; nothing in this class adds to it or reads from it.
	 */
	private Vector<String> messages = new Vector<String>();

	@Override
	public final Collection getRows()
	{
		return null;
	}

	@Override
	public final void loadRows(final String[] parameters, final Hashtable context)
	{
		// The settings are one '='-separated string: port, baud rate, data bits, stop bits,
		// parity. The default traces to port ttyS0 (the /dev/ prefix is stripped here), 9600 baud,
		// 8 data bits, 1 stop bit and parity 0.
		final String conf = AppUtils.lookupOrDefault("-userlogserialparams", parameters, "/dev/ttyS0=9600=8=1=0").replace("/dev/", "");
		// Delay in milliseconds handed to the writer thread; a non-numeric value throws
		// NumberFormatException out of loadRows.
		long millis = Long.parseLong(AppUtils.lookupOrDefault("-showtimemillis", parameters, "1000"));
		AppLogger.logFine(this, "userlogserialparams : " + conf + " millis : " + millis);
		System.out.println("userlogserialparams : " + conf + " millis : " + millis);
		final Vector splits = NumberParser.split(conf, '=');
		String portSerial = (String) splits.get(0);
		// An unusable port name is logged as an error before NumberParser.abort is called.
		if (!Validators.correctString(portSerial))
		{
			AppLogger.logError(this, "Port serial incorect!!");
			NumberParser.abort();
		}
		// Fewer than five fields make get throw, and every numeric field must parse as an int.
		int baudRate = Integer.parseInt((String) splits.get(1));
		int dataBits = Integer.parseInt((String) splits.get(2));
		int stopBits = Integer.parseInt((String) splits.get(3));
		int parity = Integer.parseInt((String) splits.get(4));
		Thread portWriterThread = new PortWriterThread2(this, portSerial, baudRate, dataBits, stopBits, parity, millis);
		portWriterThread.setName("UserLogSerial");
		portWriterThread.start();
		// Once the thread is running, the module is wrapped in a ModuleHolder and added to the
		// AuthService singleton's module list.
		final AuthService authService_1 = AuthService.getInstance();
		final ModuleHolder moduleHolder = new ModuleHolder(this);
		authService_1.modules.add(moduleHolder);
	}

	/**
	 * Looks the port up among the system's port identifiers, then opens and configures it. Returns
	 * true only when the port was found, opened and given its parameters. Every failure path logs
	 * and returns false, and shouldDisplayMessage only decides whether a missing port also shows
	 * an error dialog.
	 */
	private boolean openPort(final String portSerial, final int baudRate, final int dataBits, final int stopBits, final int parity, final boolean shouldDisplayMessage)
	{
		try
		{
			boolean found = false;
			CommPortIdentifier port = null;
			// A name matches case-insensitively either as given or with /dev/ removed, so
			// /dev/ttyS0 and ttyS0 both find ttyS0. The break leaves port pointing at the match.
			for (Enumeration portIdentifiers = CommPortIdentifier.getPortIdentifiers(); portIdentifiers.hasMoreElements();)
			{
				port = (CommPortIdentifier) portIdentifiers.nextElement();
				String portMessed = portSerial.replace("/dev/", "");
				final String name = port.getName();
				if (name.equalsIgnoreCase(portSerial) || name.equalsIgnoreCase(portMessed))
				{
					AppLogger.logFine(this, "Found port: " + portSerial);
					found = true;
					break;
				}
			}
			if (!found)
			{
				if (shouldDisplayMessage)
				{
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "UserLogSerial: port incorect : \"" + portSerial + "\"", InterfaceStrings.nuPotContinua);
				}
				AppLogger.logFine(this, "Port incorect: " + portSerial);
				return false;
			}
			// The values pass through the settings object's setters and getters before they reach
			// setSerialPortParams.
			final PortSettingsPureJava portSettings = new PortSettingsPureJava();
			portSettings.name = portSerial;
			portSettings.speed = baudRate;
			portSettings.setDataBits(dataBits);
			portSettings.setStopBits(stopBits);
			portSettings.setParity(parity);
			AppLogger.logInfo(AppUtils.class.getName(), ">>>>> Opening port: " + portSerial);
			// Opens under the owner name UserLogSerial, waiting up to 2000 ms if another owner
			// holds the port.
			this.serialPort = (SerialPort) port.open("UserLogSerial", 2000);
			this.outputStream = this.serialPort.getOutputStream();
			// The parameters are applied after the port is opened, and the log line below reads
			// them back from the port itself.
			this.serialPort.setSerialPortParams(portSettings.speed, portSettings.getDataBits(),
					portSettings.getStopBits(), portSettings.getParity());
			AppLogger.logInfo(this, "Setari port serial DUPA setParams : baudRate=" + this.serialPort.getBaudRate() + " dataBits="
					+ this.serialPort.getDataBits() + " stopBits=" + this.serialPort.getStopBits() + " parity="
					+ this.serialPort.getParity());
			return true;
		}
		catch (PortInUseException e1)
		{
			AppLogger.logError(this, "UserLogSerial: port ocupat : \"" + portSerial + "\"");
		}
		catch (Exception e)
		{
			AppLogger.logException(this, e);
		}
		return false;
	}
	/**
	 * Reports only the flag set through setConnected; it does not query the port.
	 */
	public static boolean isConnected(Module module)
	{
		return module.connected;
	}
	public static boolean openPort(Module module, String portName, int baudRate, int dataBits, int stopBits, int parity, boolean shouldDisplayMessage)
	{
		return module.openPort(portName, baudRate, dataBits, stopBits, parity, shouldDisplayMessage);
	}
	/**
	 * Returns the value just assigned.
	 */
	public static boolean setConnected(Module module, boolean connected)
	{
		return module.connected = connected;
	}
	public static Vector getMessages(Module module)
	{
		return module.messages;
	}
	public static OutputStream getOutput(Module module)
	{
		return module.outputStream;
	}
	public static SerialPort getSerialPort(Module module)
	{
		return module.serialPort;
	}
}
