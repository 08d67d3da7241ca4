/*
 * Prints a proforma for the screen's current order and table. When the proforma password flag is
 * on, a null authentication result blocks printing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssignTableListener implements ActionListener {
	private LoadingDockPanel orderScreen;

	AssignTableListener(LoadingDockPanel orderScreen) {
		this.orderScreen = orderScreen;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		UserRecord u0 = null;
		if (orderScreen.config.passwordForProforma) {
			u0 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().password);
		}
		if (u0 != null || !orderScreen.config.passwordForProforma) {
			orderScreen.logic.printProforma(orderScreen.order, orderScreen.table);
		}
	}
}
