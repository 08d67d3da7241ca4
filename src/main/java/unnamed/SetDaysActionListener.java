/*
 * Asks for a day count, prefilled with the period's locked days, saves it through
 * SubscriptionManager in one transaction and then reloads the periods view.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Sets the number of days of a period not started yet (status 6), then refreshes the panel.
 */
final class SetDaysActionListener implements ActionListener {

	private ClientPeriod period;

	private AccessRowMouseListener menuListener;

	SetDaysActionListener(AccessRowMouseListener menuListener, ClientPeriod period) {
		this.menuListener = menuListener;
		this.period = period;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String value = JOptionPane.showInputDialog(menuListener.component, "Numar de zile", period.lockedDays);
		// A null value means the dialog was cancelled, and nothing is saved.
		if (value == null) {
			return;
		}
		int days;
		try {
			// The input is trimmed, so " 12 " gives 12; text that is not an integer ends the
			// action without saving or reloading.
			days = Integer.parseInt(value.trim());
		} catch (NumberFormatException ex) {
			return;
		}
		SubscriptionManager manager = SubscriptionManager.getInstance();
		try {
			// A failed update is logged and rolled back, and endTransaction runs in every case.
			manager.assignPeriod(days, period.id);
			manager.session.commit();
		} catch (SQLException ex) {
			AppLogger.logException(manager, ex);
			try {
				manager.session.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(manager, e1);
			}
		} finally {
			manager.session.endTransaction();
		}
		// The reload runs after both success and failure.
		AccesFOPanel.reloadPerioade(menuListener.panel);
	}

}
