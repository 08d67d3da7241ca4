/*
 * Opens a serial port described by one command-line parameter, then starts a reader thread and an
 * idle writer thread for it. loadRows parses the parameter, searches the available port
 * identifiers for a matching name, and opens and configures the port. It stores the port's input
 * and output streams in instance fields, which the static getters expose, so they return null
 * until an open succeeds. Failures go to an error dialog or the log rather than being thrown, and
 * every open attempt, successful or caught, ends with a two-second pause.
 */
package ro.ixsanix.restaurant.modules.datecsfpemulator;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Validators;

import unnamed.DatecsSerialReader;
import unnamed.IdleThread;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.SwingUtils;
import unnamed.InterfaceStrings;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.PortSettingsPureJava;

public class Module implements DataSource {
	
	/**
	 * Assigned only once the port has been opened, and read through the static getInputStream.
	 */
	private InputStream inputStream;
	private OutputStream outputStream;
	
	@Override
	public final Collection getRows() {
		return null;
	}
	
	@Override
	public final void loadRows(String[] sArgs, Hashtable hashtable) {
		
		// The format is name=baud=dataBits=stopBits=parity. The default yields port ttyUSB0 at
		// 9600 baud, 8 data bits, stop bits 1 and parity 0.
		String serialBarCodeReaderParams = AppUtils.lookupOrDefault("-datecsfpemulatorparams", sArgs, "/dev/ttyUSB0=9600=8=1=0");
		// Port names are compared without the /dev/ prefix.
		serialBarCodeReaderParams = serialBarCodeReaderParams.replace("/dev/", "");
		AppLogger.logFine(this, "serialbarcodeparams : " + serialBarCodeReaderParams);
		System.out.println("serialbarcodeparams : " + serialBarCodeReaderParams);

		// The fields are parsed before the try block. With fewer than five fields, or a
		// non-numeric one, the resulting exception leaves loadRows uncaught.
		Vector vect = NumberParser.split(serialBarCodeReaderParams, '=');
		String portName = (String) vect.get(0);
		int baudRate = Integer.parseInt((String) vect.get(1));
		int dataBits = Integer.parseInt((String) vect.get(2));
		int stopBits = Integer.parseInt((String) vect.get(3));
		int parity = Integer.parseInt((String) vect.get(4));
		
		// Checked only after the numeric fields have parsed; an invalid name just returns, with no
		// dialog.
		if (!Validators.correctString(portName)) {
			return;
		}
		
		boolean portFound = false;
		CommPortIdentifier commPortIdentifier = null;
		
		AppLogger.logFine(this, "initializing port: " + portName);
		// Case-insensitive linear search. On a match the loop breaks, so commPortIdentifier keeps
		// that entry; otherwise the loop ends on the last entry with portFound still false.
		Enumeration enumeration = CommPortIdentifier.getPortIdentifiers();
		while (enumeration.hasMoreElements()) {
			commPortIdentifier = (CommPortIdentifier) enumeration.nextElement();
			String alternatePortName = portName.replace("/dev/", "");
			String name = commPortIdentifier.getName();
			if (name.equalsIgnoreCase(portName) || name.equalsIgnoreCase(alternatePortName)) {
				AppLogger.logFine(this, "Found port: " + portName);
				portFound = true;
				break;
			}
		}
		if (!portFound) {
			AppLogger.logFine(this, "Port incorect: " + portName);
			LoggerFactory$1.errorDialog(
					SwingUtils.mainFrame,
					"SerialBarCodeReader: port incorect : \"" + portName + "\"",
					InterfaceStrings.nuPotContinua);
			return;
		}
		
		try {
			PortSettingsPureJava portSettings = new PortSettingsPureJava();
			portSettings.name = portName;
			portSettings.speed = baudRate;
			portSettings.setDataBits(dataBits);
			portSettings.setStopBits(stopBits);
			portSettings.setParity(parity);
			
			AppLogger.logInfo(AppUtils.class.getName(), ">>>>> Opening port: " + portName);
			// Waits up to 2000 ms for the port. A PortInUseException leads to the port-busy dialog
			// below.
			SerialPort serialPort = (SerialPort) commPortIdentifier.open("SerialBarCodeReader", 2000);
			// The streams are stored before the reader thread starts, so it finds them set.
			inputStream = serialPort.getInputStream();
			outputStream = serialPort.getOutputStream();
			serialPort.setSerialPortParams(portSettings.speed, portSettings.getDataBits(), portSettings.getStopBits(),
					portSettings.getParity());
			serialPort.setRTS(false);
			
			AppLogger.logInfo(this, "Setari port serial DUPA setParams : baudRate=" + serialPort.getBaudRate() 
					+ " dataBits=" + serialPort.getDataBits()
					+ " stopBits=" + serialPort.getStopBits() 
					+ " parity=" + serialPort.getParity());
			
			// The reader receives this module, which gives it access to the streams stored above.
			Thread readerThread = new DatecsSerialReader(this);
			readerThread.setName("ReaderThread");
			readerThread.start();

			Thread writerThread = new IdleThread();
			writerThread.setName("WriterThread");
			writerThread.start();
		} catch (PortInUseException e) {
			LoggerFactory$1.errorDialog(
					SwingUtils.mainFrame,
					"SerialBarCodeReader: port ocupat : \"" + portName + "\"",
					InterfaceStrings.nuPotContinua);
		} catch (Exception e) {
			AppLogger.logException(this, e);
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
		}
		
		// Runs after the try block whether the open succeeded or was caught; an interrupt only
		// ends the pause early.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException ie) {
		}
	}
	
	/**
	 * Static accessor taking the instance; it returns null until loadRows has opened a port.
	 */
	public static InputStream getInputStream(Module module) {
		return module.inputStream;
	}
	
	public static OutputStream getOutputStream(Module module) {
		return module.outputStream;
	}
}
