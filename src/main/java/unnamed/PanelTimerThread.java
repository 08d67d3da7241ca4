/*
 * Runs forever in the background. It resets the production panel's focus once the panel has been
 * idle for longer than the configured number of seconds.
 */
package unnamed;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class PanelTimerThread extends Thread {
	private ProductiePanel panel = null;

	public PanelTimerThread(ProductiePanel panel) {
		super();
		this.panel = panel;
	}

	public final void run() {
		while (true) {
			boolean focused = ProductiePanel.isFocused(this.panel);
			// currentMode is read as seconds. For example, a value of 30 means a reset once 30000
			// ms have passed since the last action.
			if (focused && ProductiePanel.getLastAction(this.panel)
					+ OrderDao.getInstance().currentMode * 1000 < System.currentTimeMillis()) {
				ProductiePanel.resetFocus(this.panel);
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
