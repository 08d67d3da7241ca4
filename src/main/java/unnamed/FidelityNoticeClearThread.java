/*
 * Start one per notice. Each run sleeps, then queues a ClearTextTask built with this thread, which
 * carries the panel it was given.
 */
package unnamed;

import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

/**
 * Waits two seconds off the event thread, then clears the panel's notice label on the Swing
 * thread.
 */
public final class FidelityNoticeClearThread extends Thread {
	final FidelityFoPanel panel;

	public FidelityNoticeClearThread(FidelityFoPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		try {
			// An interrupt only cuts the wait short; the label is still cleared afterwards.
			Thread.sleep(2000);
		}
		catch (InterruptedException ex) {
			AppLogger.logException(this, ex);
		}
		// invokeLater queues the task and returns at once, so this thread ends without waiting for
		// the label update.
		SwingUtilities.invokeLater(new ClearTextTask(this));
	}
}
