/*
 * Thread that, every 500 ms while the main frame is still decorated, queues a WindowDecorationTask
 * on the Swing event thread.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class WindowDecorationWatcher extends Thread {
	public final void run() {
		try {
			while (!SwingUtils.mainFrame.isUndecorated()) {
				Thread.sleep(500);
				SwingUtilities.invokeLater(new WindowDecorationTask());
			}
		} catch (InterruptedException e1) {
			// An interrupt during the sleep ends the watch loop.
			e1.printStackTrace();
		}
	}

}
