/*
 * Rewrites the stored links between sections and warehouses from the rows of a SectiiMagaziiPanel
 * table. If some section lacks a warehouse, the user must confirm first. It then runs the POS
 * DAO's delete statement, inserts one row per section-warehouse pair, clears OrderManager's
 * productIndex and commits. Any SQLException instead leads to a rollback and an error dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.SectiiMagaziiPanel;
import ro.ixsanix.stocks.db.PosImpl;

public final class StockDeductionListener implements ActionListener {
	private JPanel parentPanel;
	private SectiiMagaziiPanel panel;

	public StockDeductionListener(SectiiMagaziiPanel panel2, JPanel sectiiMagazii) {
		this.panel = panel2;
		this.parentPanel = sectiiMagazii;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		// The confirmation appears only when hasAllWarehouses is false. Declining it returns
		// before any database call.
		boolean ok = SectiiMagaziiPanel.hasAllWarehouses(panel);
		if (!ok) {
			ok = LoggerFactory$1.confirmDialog(parentPanel, "Exista sectii fara o magazie asociata. Daca continuati, nu se va efectua scaderea de stoc pentru aceste sectii.", "Doriti sa continuati");
		}

		if (!ok) {
			return;
		}

		OrderManager persistenceManager = OrderManager.getInstance();
		Vector data = SectiiMagaziiPanel.getTable(panel).data;

		try {
			// Existing links are deleted first, so the table rows become the full stored set. A
			// failing insert leads to rollback through transactionManager.
			persistenceManager.getPosDao().deleteStatement.execute();
			for (Object o: data) {
				SectionRow row = (SectionRow) o;
				Vector warehouses = row.options;

				for (int i = 0; i < warehouses.size(); i++) {
					Warehouse w = (Warehouse) warehouses.get(i);

					PosImpl dao = persistenceManager.getPosDao();
					// Insert parameters are 1 the warehouse id, 2 the row's groupId and 3 the
					// row's sortOrder. For example, a row with groupId 4, sortOrder 1 and
					// warehouses 7 and 9 inserts (7,4,1) and (9,4,1).
					int sectieId = row.groupId;
					int magazieId = w.id;
					int clientId = row.sortOrder;
					dao.insertStatement.setInt(1,magazieId);
					dao.insertStatement.setInt(2,sectieId);
					dao.insertStatement.setInt(3, clientId);
					dao.insertStatement.execute();
				}

			}
			// productIndex is cleared only after every insert has succeeded, just before the
			// commit.
			persistenceManager.productIndex.clear();

			persistenceManager.transactionManager.commit();
		}
		catch (SQLException e) {
			// On failure the exception is logged, a rollback is attempted, an error dialog is
			// shown, and the method returns before the success messages.
			AppLogger.logException(persistenceManager, e);
			try {
				persistenceManager.transactionManager.rollback();
			}
			catch (SQLException s) {
				AppLogger.logException(persistenceManager, e);
			}
			LoggerFactory$1.errorDialog(parentPanel, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
			return;
		}
		finally {
			// endTransaction runs after a commit, after the failure path, and when an unchecked
			// exception escapes.
			persistenceManager.transactionManager.endTransaction();
		}


		// Both messages appear only when the transaction was committed.
		LoggerFactory$1.okDialog(parentPanel, "Daca modulul DESCARCARE este pe alt computer, OBLIGATORIU SI URGENT Restart la ACEL computer/soft !!", InterfaceStrings.atentie);

		LoggerFactory$1.okDialog(parentPanel, "Operatie efectuata", InterfaceStrings.succes);
	}
}
