/*
 * Popup menu action on a document report row: after the user confirms, it runs the DAO's prepared
 * status update with the row's time, commits it and reloads the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

/**
 * "Valideaza pana la data" on a row of the documents report: every processed document (status 2)
 * up to the row's time becomes validated (status 3), after which it can no longer be changed.
 */
final class BackupConfirmListener implements ActionListener {
	private final DocumentMouseListener owner;
	private final ClOrder row;
	private final JPopupMenu menu;

	BackupConfirmListener(DocumentMouseListener owner, ClOrder row, JPopupMenu menu) {
		this.owner = owner;
		this.row = row;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The menu is hidden first, so it does not stay open behind the confirmation dialog.
		menu.setVisible(false);
		if (!LoggerFactory$1.confirmDialog(owner.component, AppUtils.formatMessage(InterfaceStrings.valideazaPanaLa, new String[] {}) + " "
				+ DateFormats3.isoDateTimeFormat.format(row.timeDocument), InterfaceStrings.confirmare)) {
			return;
		}
		OrderManager logic = OrderManager.getInstance();
		try {
			// The placeholders are filled in order with 3, the row's document time and then 2.
			logic.getClDao().updateDocumentStatusBefore.setInt(1, 3);
			logic.getClDao().updateDocumentStatusBefore.setTimestamp(2, row.timeDocument);
			logic.getClDao().updateDocumentStatusBefore.setInt(3, 2);
			logic.getClDao().updateDocumentStatusBefore.execute();
			logic.transactionManager.commit();
		} catch (SQLException ex) {
			AppLogger.logException(logic, ex);
			logic.transactionManager.rollbackQuietly();
		} finally {
			// The transaction is released whether it committed or rolled back, and the report
			// reloads in both cases to show what is stored.
			logic.transactionManager.release();
		}
		owner.panel.loadReport();
	}
}
