/*
 * Background thread that, while TouchMain2 reports a current user, polls the AWT event queue every
 * 100 ms. After intervalSeconds pass with no pending event seen, it empties the frame's pre-order
 * data and refreshes the pre-order table, the total and the order. The loop never ends.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

public final class AutoRefreshTask extends Thread {

	private int intervalSeconds;
	private TouchMain2 mainFrame;

	public AutoRefreshTask(TouchMain2 frame, int i) {
		super();
		this.mainFrame = frame;
		this.intervalSeconds = i;
	}

	@Override
	public final void run() {
		EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		long idle = System.currentTimeMillis();
		while (true) {
			if (TouchMain2.getCurrentUser(mainFrame) != null) {
				AWTEvent event = eventQueue.peekEvent();
				// peekEvent only sees events still queued at poll time, so input handled between
				// two polls does not reset idle.
				if (event == null) {
					long currentTimeMillis = DateUtils.currentMillis();
					// daca au trecut intervalSeconds secunde fara evenimente in coada
					if (idle + intervalSeconds * 1000 < currentTimeMillis) {
						// reset idle counter
						idle = currentTimeMillis;
						// stergeti tot
						mainFrame.orderPanel.preorderTm.clear();
						// Example: with intervalSeconds 30, the clear runs on the first empty poll
						// more than 30000 ms after the last reset. Resetting idle first makes the
						// next clear wait another full interval.
						mainFrame.orderPanel.preSales.clear();
						mainFrame.orderPanel.refreshPreorderTable();
						mainFrame.orderPanel.refreshPreorderTotal();
						mainFrame.setOrder(mainFrame.orderPanel.order);
					}
				} else {
					long currentTimeMillis = DateUtils.currentMillis();
					// reset idle counter
					idle = currentTimeMillis;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}
}
