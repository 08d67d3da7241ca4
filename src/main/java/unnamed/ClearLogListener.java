/*
 * Asks the user to confirm, then runs the auth service's deleteUserLogs statement and commits; on
 * SQLException it logs the error and rolls back.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.users.gui.UserLogReport;

public final class ClearLogListener implements ActionListener {

	private UserLogReport report;
	private Component parent;

	public ClearLogListener(UserLogReport report, Component parent) {
		this.report = report;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String question = AppUtils
				.formatMessage(InterfaceStrings.stergemUserLog, new String[0]);

		if (LoggerFactory$1.confirmDialog(parent, question, InterfaceStrings.atentie)) {
			AuthService auth = AuthService.getInstance();
			try {
				auth.getDao().deleteUserLogs.execute();
				auth.database.commit();
			} catch (SQLException sql_e) {
				AppLogger.logException(auth, sql_e);
				try {
					auth.database.rollback();
				} catch (SQLException sql_e1) {
					AppLogger.logException(auth, sql_e1);
				}
			} finally {
				// endTransaction sits in finally so the transaction closes after either commit or
				// rollback.
				auth.database.endTransaction();
			}
			// The report reloads even after a failed delete, so it shows whatever the log table
			// now holds.
			report.loadReport();
		}
	}

}
