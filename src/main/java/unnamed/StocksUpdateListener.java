/*
 * Popup menu action for one document row: it hides the menu, asks for confirmation, resets the
 * status of documents after the row's time in one transaction, then reloads the owner's report
 * panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

/**
 * "Recalculare dupa data" on a row of the documents report: every document later than the row
 * goes back to status 1, so the stock processing runs through them again.
 */
final class StocksUpdateListener implements ActionListener {
	private final DocumentMouseListener owner;
	private final ClOrder row;
	private final JPopupMenu menu;

	StocksUpdateListener(DocumentMouseListener owner, ClOrder row, JPopupMenu menu) {
		this.owner = owner;
		this.row = row;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The menu is hidden first so it does not stay open over the confirmation dialog.
		menu.setVisible(false);
		if (!LoggerFactory$1.confirmDialog(owner.component, AppUtils.formatMessage(InterfaceStrings.recalculareDupaData, new String[] {}) + " "
				+ DateFormats3.isoDateTimeFormat.format(row.timeDocument), InterfaceStrings.confirmare)) {
			return;
		}
		OrderManager logic = OrderManager.getInstance();
		try {
			logic.getClDao().resetDocumentStatusAfterTime(row.timeDocument);
			logic.transactionManager.commit();
		} catch (SQLException ex) {
			AppLogger.logException(logic, ex);
			logic.transactionManager.rollbackQuietly();
		} finally {
			logic.transactionManager.release();
		}
		// The report reloads even after a failed, rolled-back reset, but not when the user
		// cancels, which returns earlier.
		owner.panel.loadReport();
	}
}
