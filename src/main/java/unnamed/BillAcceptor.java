/*
 * Keeps a single shared connection to the bill acceptor's serial port. connect opens the port
 * named in portName at 9600 baud, 8 data bits, 1 stop bit and no parity. It then hands the port's
 * streams to the inherited output and connect fields, and records success or failure through
 * setDisconnecting. disconnect closes the streams and the port, then waits, so that a later
 * connect finds the port released.
 */
package unnamed;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * Creeaza o conexiune pe portul serial (baudrate, databits, stopbits, parity)
 * <p>
 * Opereaza cu BillAcceptorThread pe OutputStream/InputStream pentru
 * citirea/scrierea datelor pe seriala
 * <p>
 * Ofera functii pentru oprirea si pornirea conexiunii pe seriala
 * <p>
 */
public class BillAcceptor extends BillAcceptorThread {

	private static final String	TAG			= BillAcceptor.class.getSimpleName();
	private static BillAcceptor	instance = null;
	private SerialPort			port;
	public String portName;

	private BillAcceptor() {
	}

	/**
	 * Synchronised so that concurrent first calls still create only one instance.
	 */
	public static synchronized BillAcceptor getInstance() {
		if(instance == null){
			instance = new BillAcceptor();
		}
		
		return instance;
	}
	
	@Override
	final synchronized public void connect() {
		try {
			try {
				// Waits two seconds before every open attempt, which also slows down repeated
				// reconnects.
				sleep(2000);
			}
			catch (InterruptedException e1) {
			}
			// portName must be set before this call. An unknown or busy port throws, and the catch
			// block below logs it.
			port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open(TAG, 2000);
			port.setSerialPortParams(9600, 8, 1, 0);
			port.setRTS(false);
			// RTS is held low and DTR high for the whole time the port is open.
			port.setDTR(true);
			
			String settings = ">>>>> Initializare port corecta. Setari : "
					+ " \nbaudRate : "
					+ port.getBaudRate()
					+ " \nflow : "
					+ port.getFlowControlMode()
					+ " \nparity : "
					+ port.getParity()
					+ " \ndata bits : "
					+ port.getDataBits()
					+ " \nstop bits : "
					+ port.getStopBits();
			
			output = port.getOutputStream();
			connect = port.getInputStream();
			this.setDisconnecting(true);
		}
		catch (Exception e) {
			// On any failure the flag goes false and a half-opened port is closed, so the caller
			// sees the port as not connected.
			this.setDisconnecting(false);
			if (port != null)
				port.close();
			
			this.listener.addLog("PORT INEXISTENT : " + portName);
		}
	}
	
	@Override
	final public void disconnect() {
		// The flag is cleared first, so a disconnect counts even when no port is open.
		setDisconnecting(false);
		if (port != null) {
			try {
				output.close();
				connect.close();
			}
			catch (Exception ex) {
			}
			port.close();
			port = null;
			try {
				// The three-second wait runs only when a port was actually closed.
				sleep(3000);
			}
			catch (InterruptedException e) {
			}
		}
	}
}
