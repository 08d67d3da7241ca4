package unnamed;

import ro.ixsanix.notifications.NotificationLogic;

/**
 * Thread ce notifica periodic ascultatorii cu nivelul curent al notificarilor
 * 
 * 
 */
public final class NotificationThread extends Thread {
	/**
	 * Logica de notificari
	 */
	private NotificationLogic logic;
	/**
	 * Constructor
	 */
	public NotificationThread(final NotificationLogic logic2) {
		logic = logic2;
	}
	/**
	 * Metoda run. Notifica, periodic, notificarile
	 */
	@Override
	public final void run() {
		// The loop never ends; an interrupt is printed and the loop goes on, so the thread cannot
		// be stopped this way.
		while (true) {
			try {
				Thread.sleep(5 * 1000);
				
				final NotificationLevel level = NotificationService.getInstance().getLevel(AppUtils.pendingText);
				// Every five seconds listeners get event code 1001 with the current level.
				logic.notifyObjectListeners(1001, level);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
		}
	}
}
