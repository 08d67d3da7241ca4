/*
 * Mouse listener that sends notification code 1001, along with the level NotificationService gives
 * for AppUtils.pendingText, to the NotificationLogic listeners.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.notifications.NotificationLogic;

/**
 * A click on the status bar's notification label refreshes it at once, without waiting for the
 * next five-second round of the notification thread.
 */
final class LabelClickListener extends MouseAdapter {
	@Override
	public final void mouseClicked(final MouseEvent e) {
		NotificationLogic.getInstance().notifyObjectListeners(1001,
				NotificationService.getInstance().getLevel(AppUtils.pendingText));
	}
}
