/*
 * Opens a date dialog prefilled with the period's stop date, or the current moment when it has
 * none, stores the chosen date through SubscriptionManager in one transaction and reloads the
 * periods view.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Sets the stop date of a period to a date the user picks, then refreshes the panel.
 */
final class SetStopDateActionListener implements ActionListener {

	private ClientPeriod period;

	private AccessRowMouseListener menuListener;

	SetStopDateActionListener(AccessRowMouseListener menuListener, ClientPeriod period) {
		this.menuListener = menuListener;
		this.period = period;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Date stop = LoggerFactory$1.getDateInputDialog(menuListener.component, "Data stop",
				period.stop != null ? period.stop : new Date());
		// A null date means the dialog was cancelled, and nothing is saved.
		if (stop == null) {
			return;
		}
		SubscriptionManager manager = SubscriptionManager.getInstance();
		try {
			// The Timestamp keeps the Date's milliseconds, time of day included.
			manager.setPeriodStop(period.id, new Timestamp(stop.getTime()));
			manager.session.commit();
		} catch (SQLException ex) {
			// On failure the error is logged and rolled back; endTransaction always runs, and the
			// panel reloads either way.
			AppLogger.logException(manager, ex);
			try {
				manager.session.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(manager, e1);
			}
		} finally {
			manager.session.endTransaction();
		}
		AccesFOPanel.reloadPerioade(menuListener.panel);
	}

}
