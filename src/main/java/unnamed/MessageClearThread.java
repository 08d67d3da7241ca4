/*
 * Waits ten seconds off the event thread, then posts a MessageClearTask so the order confirmation
 * is cleared on the event thread.
 */
package unnamed;

import javax.swing.SwingUtilities;

final class MessageClearThread extends Thread {
	final OrderActionListener orderAction;

	MessageClearThread(OrderActionListener orderAction) {
		this.orderAction = orderAction;
	}

	public final void run() {
		try {
			Thread.sleep(10000L);
		} catch (InterruptedException ex) {
			AppLogger.logException(this, ex);
		}

		// This still runs after an interrupt, so an interrupted wait just clears the message
		// early.
		SwingUtilities.invokeLater(new MessageClearTask(this));
	}
}
