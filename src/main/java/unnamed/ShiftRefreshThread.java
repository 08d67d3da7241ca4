/*
 * Sleeps one minute, then queues the label refresh on the Swing event thread, and repeats until
 * interrupted.
 */
package unnamed;

import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Refreshes, once a minute, the count of people inside shown on the checkout button.
 */
public final class ShiftRefreshThread extends Thread {

	static final long PERIOD = 60000;

	private final AccesFOPanel panel;

	public ShiftRefreshThread(AccesFOPanel panel) {
		this.panel = panel;
		// It is a daemon thread, so the loop does not keep the program running on exit.
		setDaemon(true);
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(PERIOD);
			} catch (InterruptedException e) {
				// An interrupt is the only way out of the loop.
				return;
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					AccesFOPanel.refreshCheckoutLabel(panel);
				}
			});
		}
	}
}
