package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import purejavacomm.SerialPort;

/**
 * Writer thread that sends queued packets to a serial port in order, one at a time. It starts
 * itself in the constructor. It runs until the shared TurnichetThread stop flag is set, and it
 * sets that flag itself when a write or stream setup fails, which also ends OnlineModeThread
 * loops.
 */
public final class SerialOutputThread extends Thread {
	/**
	 * A Vector is synchronized, so producer threads can call enqueue while this thread reads.
	 */
	private Vector queue = new Vector();
	private SerialPort port;
	private TurnichetThread controller;

	public SerialOutputThread(SerialPort port, TurnichetThread controller) {
		this.port = port;
		this.controller = controller;
		this.start();
	}

	/**
	 * Adds the packet to the back of the queue without blocking.
	 */
	public final void enqueue(short[] packet) {
		this.queue.add(packet);
	}

	public final void run() {
		String message = "SoyalOutgoingConnection STARTED!!";
		System.out.println(message);
		AppLogger.logInfo(this, message);

		OutputStream out;
		try {
			out = this.port.getOutputStream();

			while (!this.controller.isStopRequested()) {
				if (this.queue.size() > 0) {
					short[] alternative = (short[]) this.queue.get(0);
					byte[] bytes = new byte[alternative.length];

					for (int i = 0; i < bytes.length; ++i) {
						// Each short is cut to its low 8 bits, e.g. 0x1FF is written as 0xFF.
						bytes[i] = (byte) (0xFF & alternative[i]);
					}

					byte[] data = bytes;

					try {
						out.write(data);
						out.flush();
						// The packet is removed only after a successful write and flush, so a
						// failed packet stays queued.
						this.queue.remove(0);
					} catch (IOException ex) {
						AppLogger.logException(this, ex);
						this.controller.setStopRequested(true);
						break;
					}
				} else {
					try {
						// Checks for new packets every 100 ms while the queue is empty.
						Thread.sleep(100L);
					} catch (InterruptedException ex) {
					}
				}
			}
		} catch (Exception e) {
			// Catches failures such as getOutputStream throwing, and stops the shared controller.
			AppLogger.logException(this, e);
			this.controller.setStopRequested(true);
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
			this.controller.setStopRequested(true);
		}

		message = "SoyalOutgoingConnection STOPPED!!";
		System.out.println(message);
		AppLogger.logInfo(this, message);
	}
}
