/*
 * Deletes an issued invoice after the user confirms. It runs the delete statement for the invoice
 * id, removes the stock movements for the invoice's product ids at its issue date, marks the
 * numbering for that date as changed, and commits. An SQLException rolls the session back. The
 * session is closed in finally and the report is refreshed either way.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JPopupMenu;

import ro.ixsanix.facturi.FacturiDao;
import ro.ixsanix.facturi.gui.FacturiEmiseReport;
import ro.ixsanix.stocks.StockLogic;

final class DeleteIssuedInvoiceAction implements ActionListener {
	DeleteIssuedInvoiceAction(InvoiceRowPopupListener owner, JPopupMenu menu, IssuedInvoice invoice) {
		this.owner = owner;
		this.menu = menu;
		this.invoice = invoice;
	}

	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		boolean result = LoggerFactory$1.confirmDialog(owner.panel,
				"Stergem aceasta factura","");
		if (result) {
			final InvoiceLogic db = FacturiEmiseReport
					.getLogic(owner.report);
			// The id and issue date are copied to locals before any database work, and both later
			// calls use them.
			final int id = invoice.id;
			final Timestamp date = invoice.issueDate;
			try {
				FacturiDao dao = db.getFacturiDao();
				// The invoice row is deleted before its stock ids are read below.
				dao.deleteFactura.setInt(1, id);
				dao.deleteFactura.execute();
				java.util.Vector ids = db.getProductIds(id);
				StockLogic.getInstance().removeMovements(ids, date);
				// markChanged gets the same issue date that the stock removal used.
				db.documentNumbering.markChanged(date);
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
