/*
 * Toggles the protocol flag of the current order of a loading-dock screen. When
 * passwordForProtocol is set, a null login result leaves everything unchanged. Otherwise
 * ensureOrder creates the order if needed, and only an open order is toggled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Flips the protocol flag of an open order, behind an optional password.
 */
final class LoadingDockProtocolListener implements ActionListener {
	private LoadingDockPanel orderScreen;

	LoadingDockProtocolListener(LoadingDockPanel td) {
		this.orderScreen = td;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		UserRecord u0 = null;
		if (orderScreen.config.passwordForProtocol) {
			u0 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().password);
		}
		if (u0 != null || !orderScreen.config.passwordForProtocol) {
			orderScreen.ensureOrder();
			if (!orderScreen.order.isClosed()) {
				// Example: a flag of false becomes true, and the next click sets it back to false.
				boolean p = !orderScreen.order.protocol;
				// The flag is stored first, then mirrored on the in-memory order so the promo text
				// shows the new state.
				orderScreen.logic.setProtocol(orderScreen.order, p);
				orderScreen.order.protocol = p;
				orderScreen.refreshPromoText();
			}
		}
	}
}
