/*
 * Cancels an issued invoice from the report's row popup once the user confirms. In one database
 * session it deletes the invoice items, sets status 5 and zeroes the totals, then removes the
 * invoice's stock movements and cash-register entries, replaces the numbering entry, logs the
 * action and commits. Any SQLException rolls the whole session back. The session is closed in
 * every case and the report is then refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.db.RegCasaDao;
import ro.ixsanix.facturi.FacturiDao;
import ro.ixsanix.facturi.gui.FacturiEmiseReport;
import ro.ixsanix.stocks.StockLogic;

final class CancelInvoiceAction implements ActionListener {
	CancelInvoiceAction(InvoiceRowPopupListener owner, JPopupMenu menu, IssuedInvoice invoice) {
		this.owner = owner;
		this.menu = menu;
		this.invoice = invoice;
	}

	public final void actionPerformed(ActionEvent e) {
		// The popup is hidden before the modal confirmation, so the menu is gone whether or not
		// the user confirms.
		menu.setVisible(false);
		boolean result = LoggerFactory$1
				.confirmDialog(owner.panel,
						"Anulam acest document? Platile asociate (daca exista) se vor sterge automat !!",
						InterfaceStrings.confirmare);
		if (result) {
			final InvoiceLogic db = FacturiEmiseReport.getLogic(owner.report);
			final IssuedInvoice currentInvoice = invoice;
			int sourceEntity = FacturiEmiseReport
					.getWhatToPrint(owner.report);

			try {
				int id = currentInvoice.id;
				// Stock ids are read before the items are deleted.
				java.util.Vector ids = db.getProductIds(id);
				db.getFacturiDao().deleteItems(id);

				db.getFacturiDao().updateStatusFactura(id, 5);

				FacturiDao dao = db.getFacturiDao();
				// The first three parameters are the zeroed amounts and the fourth selects the
				// invoice row by id; all four are set before execute.
				dao.updateTotals.setDouble(1, 0);
				dao.updateTotals.setDouble(2, 0);
				dao.updateTotals.setDouble(3, 0);
				dao.updateTotals.setInt(4, id);
				dao.updateTotals.execute();

				StockLogic logic = StockLogic.getInstance();
				logic.removeMovements(ids, currentInvoice.issueDate);

				RegCasaDao casaDao = NirManager
						.getInstance().getCashRegisterDao();
				casaDao.deleteRegCasaByInvoiceStmt.setInt(1, id);
				casaDao.deleteRegCasaByInvoiceStmt.execute();
				
				// reverse stock updates
				boolean deletePayments = false;
				// deletePayments is true for every report source except 3, and the flag is handed
				// to replaceEntry.
				if (sourceEntity != 3) {
					deletePayments = true;
				}
				db.documentNumbering
				.replaceEntry(id, currentInvoice.issueDate, "Factura "
						+ currentInvoice.getReceiptKey(),deletePayments, StockLogic.COMANDA_TYPE.EFECTUAT);

				AuthService.getInstance().logAction(
						"Anulare factura  serie numar: "
								+ currentInvoice.getReceiptKey());
				
				// Nothing from the steps above is kept until this commit, and an exception in any
				// earlier step skips it.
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
			// The refresh runs after the session is closed, whether the cancel was committed or
			// rolled back.
			owner.report.refresh();
		}
	}

	private JPopupMenu menu;
	private IssuedInvoice invoice;
	private InvoiceRowPopupListener owner;
}
