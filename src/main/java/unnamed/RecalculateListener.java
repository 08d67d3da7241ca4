/*
 * Resets document status for recalculation after two confirmations and a warning. The cutoff is
 * the last document time found by the DAO, or the epoch when none is stored. Documents after the
 * cutoff are reset in one transaction. That transaction is committed, or rolled back on
 * SQLException, and it is always ended.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JComponent;

public final class RecalculateListener
implements ActionListener {

	private JComponent component;

	public RecalculateListener(final JComponent component) {
		this.component = component;
	}

	public final void actionPerformed(final ActionEvent e) {
		final String question = AppUtils.formatMessage(
				InterfaceStrings.recalculam, new String[] {});
		if (LoggerFactory$1.confirmDialog(component, question, InterfaceStrings.confirmare)) {
			final String secondQuestion = AppUtils.formatMessage(
					InterfaceStrings.recalculamW1, new String[] {});
			if (LoggerFactory$1.confirmDialog(component, secondQuestion,
					InterfaceStrings.confirmare)) {
				final String warning = AppUtils.formatMessage(
						InterfaceStrings.recalculamW2, new String[] {});
				// The warning only informs the user; the reset goes ahead once okDialog returns.
				LoggerFactory$1.okDialog(this.component, warning,
						AppUtils.identity(InterfaceStrings.atentie));

				final OrderManager logicHandler = OrderManager.getInstance();
				try {
					// take the start timestamp from the database
					Timestamp stamp = logicHandler.getClDao()
					.findLastDocumentTime();
					// if none is stored, fall back to the epoch
					if (stamp == null) {
						// With a cutoff of time 0, every document timed after the epoch falls
						// within the reset.
						stamp = new Timestamp(0L);
					}
					logicHandler.getClDao().resetDocumentStatusAfterTime(stamp);
					logicHandler.transactionManager.commit();
				} catch (SQLException ex) {
					AppLogger.logException(logicHandler, ex);
					try {
						logicHandler.transactionManager.rollback();
					} catch (SQLException await) {
						AppLogger.logException(logicHandler, await);
					}
				} finally {
					// This runs after commit or after the rollback attempt, so the transaction is
					// closed even when both fail.
					logicHandler.transactionManager.endTransaction();
				}
			}
		}
	}

}
