/*
 * Polls the panel every 100 ms to log out an idle client and to show the seconds left on the
 * logout button. A pending event in the system queue counts as activity.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Toolkit;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class LogoutCountdownThread extends Thread {
	private FidelityFoPanel panel;

	public LogoutCountdownThread(FidelityFoPanel panel) {
		super();
		this.panel = panel;
	}

	public final void run() {
		EventQueue eventQueue = Toolkit.getDefaultToolkit()
				.getSystemEventQueue();
		FidelityFoPanel.resetActivity(panel);
		// The limit is read once, so a later change to the service value is not picked up by this
		// loop.
		Integer defaultLimit = FidelityService.getInstance().defaultLimit;
		do {
			long currentTime = System.currentTimeMillis();
			long idleTime;
			long timeSeconds;
			timeSeconds = (idleTime = currentTime - FidelityFoPanel.getLastActivity(panel)) / 1000;
			if (FidelityFoPanel.getCurrentClient(panel) != null) {
				if ((eventQueue.peekEvent() == null)) {
					// With defaultLimit 60, the logout button is clicked once idle time exceeds
					// 60001 ms while no event is pending.
					if (idleTime > (1000 * defaultLimit) + 1)
						FidelityFoPanel.getLogoutButton(panel).doClick();
				} else
					FidelityFoPanel.resetActivity(panel);
			}

			// The label shows defaultLimit minus whole idle seconds; for example, a limit of 60
			// and 12.5 s idle shows 48.
			if (FidelityFoPanel.getLogoutButton(panel) != null)
				FidelityFoPanel.getLogoutButton(panel).setText(
						"Logout (" + (defaultLimit - timeSeconds) + ")");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (true);
	}
}
