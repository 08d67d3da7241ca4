package unnamed;

import java.io.IOException;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * The cash kiosk's bill acceptor on the serial port named by validatorPort (conf/validator.properties),
 * spoken to at 9600 baud, 8 data bits, no parity, 1 stop bit. One instance serves the program;
 * CashValidator sets the port, then starts the polling thread.
 */
public final class BillAcceptor extends BillAcceptorThread {

	private static BillAcceptor instance;

	/**
	 * Serial port name, for example COM3 or /dev/ttyUSB0.
	 */
	public String portName;

	private SerialPort serialPort;

	private BillAcceptor() {
	}

	public static synchronized BillAcceptor getInstance() {
		if (instance == null)
			instance = new BillAcceptor();
		return instance;
	}

	/**
	 * Opens the port and its streams and lets the polling loop run. A port that is already open is
	 * kept and polled again; a failure is logged and the thread tries again 3 seconds later.
	 */
	@Override
	public synchronized void connect() {
		if (serialPort != null) {
			setDisconnecting(true);
			return;
		}
		try {
			SerialPort port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("BillAcceptor", 2000);
			port.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			output = port.getOutputStream();
			connect = port.getInputStream();
			serialPort = port;
			setDisconnecting(true);
		} catch (Exception e) {
			AppLogger.logException(this, e);
			// the polling loop calls connect again at once: wait before the next try
			try {
				Thread.sleep(3000);
			} catch (InterruptedException ie) {
			}
		}
	}

	/**
	 * Stops the polling loop and closes the port.
	 */
	@Override
	public synchronized void disconnect() {
		setDisconnecting(false);
		if (serialPort == null)
			return;
		try {
			output.close();
			connect.close();
		} catch (IOException e) {
			AppLogger.logException(this, e);
		}
		serialPort.close();
		serialPort = null;
	}
}
