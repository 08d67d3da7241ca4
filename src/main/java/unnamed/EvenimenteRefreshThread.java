/*
 * Daemon loop that sleeps PERIOD milliseconds and then queues a refresh of the panel's events list
 * on the Swing event thread; an interrupt during the sleep ends it.
 */
package unnamed;

import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Reloads, every few seconds, the events list of the access panel.
 */
public final class EvenimenteRefreshThread extends Thread {

	/**
	 * Delay between refreshes in milliseconds (10000 = 10 s).
	 */
	static final long PERIOD = 10000;

	private final AccesFOPanel panel;

	public EvenimenteRefreshThread(AccesFOPanel panel) {
		this.panel = panel;
		// As a daemon, this endless loop never keeps the JVM running on exit.
		setDaemon(true);
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(PERIOD);
			} catch (InterruptedException e) {
				return;
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					AccesFOPanel.getEvenimente(panel).refresh();
				}
			});
		}
	}
}
