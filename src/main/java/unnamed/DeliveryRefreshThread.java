/*
 * Background loop that reloads the delivery orders every 30 seconds, keeping the currently
 * selected order, for as long as the thread runs.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

public final class DeliveryRefreshThread extends Thread {

	private LivrariMainPanel panel;

	public DeliveryRefreshThread(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		while (true) {
			panel.loadOrders(LivrariMainPanel.getCurrentOrder(panel), false, true);
			try {
				// 1000 * 30 ms = 30 s; an interrupt only ends the current wait early.
				Thread.sleep(1000 * 30);
			} catch (InterruptedException ex) {
			}
		}
	}

}
