/*
 * After the user confirms, sets the popup row's invoice to status 4 and commits in one session. An
 * SQLException rolls the session back. The session is closed in finally and the report is
 * refreshed in every confirmed case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

final class ValidateInvoiceAction implements ActionListener {
	ValidateInvoiceAction(InvoiceRowPopupListener owner, JPopupMenu menu, IssuedInvoice invoice) {
		this.owner = owner;
		this.menu = menu;
		this.invoice = invoice;
	}

	public final void actionPerformed(ActionEvent e) {
		// The popup is hidden before the confirmation, so it is gone whichever answer is given.
		menu.setVisible(false);
		boolean result = LoggerFactory$1
				.confirmDialog(owner.panel, "Validam aceasta factura", "");
		if (result) {
			final InvoiceLogic db = FacturiEmiseReport
					.getLogic(owner.report);
			try {
				// Status 4 is what the popup uses to offer Cancel but no longer Validate for this
				// invoice.
				db.getFacturiDao().updateStatusFactura(invoice.id, 4);
				db.dbSession.commit();
			} catch (SQLException exc) {
				AppLogger.logException(db, exc);
				try {
					db.dbSession.rollback();
				} catch (SQLException exc2) {
					AppLogger.logException(db, exc2);
				}
			} finally {
				db.dbSession.close();
			}
			owner.report.refresh();
		}
	}

	private JPopupMenu menu;
	private IssuedInvoice invoice;
	private InvoiceRowPopupListener owner;
}
