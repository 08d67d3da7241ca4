/*
 * Background loop for one reader that keeps handing a fixed packet to a SerialOutputThread about
 * once a second. It only queues packets; the SerialOutputThread does the writing. Both loops check
 * the same TurnichetThread stop flag, so one stop request ends both.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

final class OnlineModeThread extends Thread {
	private Integer readerId;
	private TurnichetThread stateCheck;
	private SerialOutputThread connection;

	OnlineModeThread(Integer readerId, TurnichetThread stateCheck,
			SerialOutputThread connection) {
		this.readerId = readerId;
		this.stateCheck = stateCheck;
		this.connection = connection;
	}

	public final void run() {
		String message = "Thread : " + this.getName()
				+ ": enter online mode thread for readerId : "
				+ this.readerId + " STARTED!!";
		System.out.println(message);
		AppLogger.logInfo(this, message);

		// Send a packet to the reader once a second until a stop is requested.
		while (!this.stateCheck.isStopRequested()) {
			int id = this.readerId;
			short[] packet;
			(packet = new short[255])[0] = 24;
			this.connection.enqueue(
					LoggerFactory$1.wrapData(packet, id, 1));
			try {
				// Interrupts are swallowed, so only the stop flag ends the loop.
				Thread.sleep(1000L);
			} catch (InterruptedException ex) {
			}
		}

		message = "Thread : " + this.getName()
				+ ": enter online mode thread for readerId : "
				+ this.readerId + " STOPPED!!";
		System.out.println(message);
		AppLogger.logInfo(this, message);
	}
}
