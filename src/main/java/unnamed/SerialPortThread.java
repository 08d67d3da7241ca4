package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Validators;

/**
 * Runs one thread that owns a serial port: it finds the port by name, opens it, then loops forever
 * reading bytes into a received queue, writing at most one queued byte per pass, and sending a
 * keep-alive pair every 30 seconds. Other threads exchange data only through drainReceived and
 * queueWrite, each guarded by its own lock. The thread starts inside the constructor, so run may
 * begin before a subclass constructor has finished.
 */
public abstract class SerialPortThread extends Thread {
	
	/**
	 * received holds ReceivedByte objects under readLock; toWrite holds Integer byte values under
	 * writeLock.
	 */
	private Vector received = new Vector(),
			       toWrite  = new Vector();
					
	private String portName;

	private InputStream input;
	private OutputStream output;

	private Object writeLock = new Object(),
			         readLock  = new Object();
	
	public SerialPortThread(String portName) {
		this.portName = portName;
		this.start();
	}
	
	/**
	 * Preia bytes-ii cititi anterior de pe portul serial.
	 */
	public final Vector drainReceived() {
		
		// Copying and clearing under one lock means every byte the port loop adds lands in exactly
		// one batch; with nothing read, an empty Vector is returned.
		Vector inbox = null;
		
		synchronized (readLock) {
			inbox = (Vector) received.clone();
			received.clear();
		}
		
		return inbox;
	}
	
	/**
	 * Trimite un byte pe portul serial.
	 */
	public final void queueWrite(Integer b) {
		synchronized (writeLock) {
			toWrite.add(b);	 
		}
	}

	
	@Override
	public void run() {
		SerialPort serialPort = null;

		// A port name failing the validator ends the thread without opening any port.
		if (!Validators.correctString(portName))
			return;
		
		boolean portFound = false;
		
		CommPortIdentifier commportidentifier = null;
		AppLogger.logFine(this, "initializing port: " + portName);
		for (Enumeration commPortEnum = CommPortIdentifier.getPortIdentifiers(); commPortEnum.hasMoreElements();) {
			commportidentifier = (CommPortIdentifier) commPortEnum.nextElement();

			// Matching is case-insensitive and accepts the name with "/dev/" removed, so
			// "/dev/ttyS0" also matches a port listed as "ttyS0".
			String portName0 = portName.replace("/dev/","");
			String currPortName = commportidentifier.getName();

			if (currPortName.equalsIgnoreCase(portName) || currPortName.equalsIgnoreCase(portName0)) {
				AppLogger.logFine(this, "Found port: " + portName);
				portFound = true;
				break;
			}
		}			

		if (!portFound) {
			AppLogger.logFine(this, "Port incorect: " + portName);
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "AbstractTerminal: port incorect : \""
					+ portName + "\"", InterfaceStrings.nuPotContinua);
			return;
		}

		try {
			// Opening waits up to 2000 ms; a PortInUseException shows an error dialog and ends the
			// thread.
			serialPort = (SerialPort) commportidentifier.open("AbstractTerminal",
					2000);
			input = serialPort.getInputStream();
			output = serialPort.getOutputStream();

			long millis = System.currentTimeMillis();
			long lastRead = System.currentTimeMillis();
			do {
				try {
					int rcv = 0;
					
					// Reads at most one byte per pass and only when one is available, so the loop
					// never blocks on the stream.
					if (input.available() > 0) {
						int inputChar = input.read();
						lastRead = System.currentTimeMillis();
						
						synchronized (readLock) {
							
							ReceivedByte receivedResult = new ReceivedByte();
							receivedResult.timestamp = lastRead;
							receivedResult.value = inputChar;
							
							received.add(receivedResult);

							AppLogger.logFine(this, "Am citit: " + (char) inputChar);
							rcv = 1;
						}
					} else if (lastRead + 40000 < System.currentTimeMillis()) {
						AppLogger.logWarning(this, "Read timeout. Verificati conexiunea cu terminalul.");
						lastRead  = System.currentTimeMillis();
					}

					// Only the head of toWrite is sent per pass, so queued bytes go out in order;
					// a byte whose write fails is logged and still removed.
					if (toWrite.size() > 0) {
						synchronized (writeLock) {
							int cr = (Integer) toWrite.get(0);
							try {
								output.write(cr);
								AppLogger.logFine(this, "Am scris: " + (char) cr);
							} catch (IOException e) {
								AppLogger.logException(this, e);
							}
							toWrite.remove(0);
							rcv = 1;
						}
					}

					// periodic keep-alive bytes to the terminal
					if (millis + 30000 < System.currentTimeMillis()) {
						// Writes 200 then 201 and resets millis, so the pair goes out about every
						// 30 seconds regardless of other traffic.
						output.write(200);
						AppLogger.logFine(this, "Am scris: È");
						output.write(201);
						AppLogger.logFine(this, "Am scris: É");
						millis = System.currentTimeMillis();
					}
					
					// The 200 ms sleep happens only on a pass that neither read nor wrote, so a
					// busy port is serviced without delay.
					if (rcv == 0) {
						Thread.sleep(200L);
					}
					
				} catch (IOException e) {
					// An IOException backs off 200 ms; any other Throwable is logged and the loop
					// continues at once.
					AppLogger.logException(this, e);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException ie) {
						AppLogger.logThrowable(this, ie);
					}
				} catch (Throwable e) {
					AppLogger.logThrowable(this, e);
				}
			} while (true);
		} catch (PortInUseException portinuseexception) {
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "AbstractTerminal: port ocupat : \""
					+ portName + "\"", InterfaceStrings.nuPotContinua);
			return;			
		} catch (Exception exception) {
			AppLogger.logException(this, exception);
		} finally {
			 // Closes the port if it was opened before an exception ended the setup.
			 if (serialPort != null) {
				 serialPort.close();
					AppLogger.logFine(this, "Am inchis portul: " + portName);
			 }
		}
	}

}
