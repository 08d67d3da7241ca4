/*
 * Once the user confirms, runs the DAO's deleteNullOrders statement in a transaction and then
 * reloads the corrections report. After the statement comes commit. On SQLException the error is
 * logged and a rollback is attempted. endTransaction runs in every case before the reload.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;

public final class DeleteCorrectionsListener
implements ActionListener {

	private Component parent;

	private CorrectionsPanel correctionsPanel;

	public DeleteCorrectionsListener(final CorrectionsPanel panel,
			final Component component) {
		this.correctionsPanel = panel;
		this.parent = component;
	}

	public final void actionPerformed(final ActionEvent e) {
		final String s = AppUtils.formatMessage(
				InterfaceStrings.stergereCorectii, new String[]{});
		// Nothing is touched unless confirmDialog returns true.
		if (LoggerFactory$1.confirmDialog(parent, s, InterfaceStrings.atentie)) {
			final OrderManager logicHandler = CorrectionsPanel
			.getLogic(correctionsPanel);
			try {
				logicHandler.getClDao().deleteNullOrders.execute();
				logicHandler.transactionManager.commit();
			} catch (final SQLException await) {
				AppLogger.logException(logicHandler, await);
				try {
					logicHandler.transactionManager.rollback();
				} catch (final SQLException aw) {
					AppLogger.logException(logicHandler, await);
				}
			} finally {
				// The transaction is ended whether commit, rollback or neither succeeded, so the
				// manager is not left inside an open transaction.
				logicHandler.transactionManager.endTransaction();
			}
			// The reload also runs after a failure, so the table shows what the database holds.
			this.correctionsPanel.loadReport();
		}
	}

}
