/*
 * Reassigns the open order of a loading-dock screen to another front-office user. The steps run in
 * a fixed order: an order must exist, the operator confirms, a password is asked only when
 * passwordForSchimbareOspatar is set, and then a UserChooserDialog lists the users. The screen's
 * logic stores the chosen id on the order.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Hands the current order to another active front-office user, after confirmation and an optional
 * password.
 */
final class LoadingDockChangeOperatorListener implements ActionListener{
	private LoadingDockPanel orderScreen;

	private JPanel panel;
	
	LoadingDockChangeOperatorListener(LoadingDockPanel td, JPanel panel) {
		this.orderScreen = td;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (orderScreen.order == null) {
			return;
		}
		if (!LoggerFactory$1.confirmDialog(panel, "Schimbam operatorul",
				InterfaceStrings.confirmare)) {
			return;
		}
		// The active users are read before authentication. If the list is empty nothing changes,
		// even after a successful login.
		Vector foUsers = OrderManager.getActiveFoUsers();
		UserRecord u0 = null;
		if (orderScreen.config.passwordForSchimbareOspatar) {
			u0 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().password);
		}
		// Passes when authentication returned a user or when no password is required. A closed
		// order is never reassigned.
		if (u0 != null || !orderScreen.config.passwordForSchimbareOspatar) {
			if (!orderScreen.order.isClosed()) {
				if (foUsers.size() > 0) {
					UserChooserDialog dlg = new UserChooserDialog(foUsers);
					int userId = dlg.selected;
					orderScreen.logic.assignUserToOrder(userId, orderScreen.order);
					// Closes the order view after reassignment.
					orderScreen.handleCloseOrder();
				}
			}
		}
	}
}
