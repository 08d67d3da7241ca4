/*
 * Deletes one price change after the user confirms the popup menu item built by
 * PriceModificationMouseListener. The record's description field is used as the id of the row
 * deleted from generic_attributes_values_products. The delete, markChanged and commit share one
 * PriceManager database session. An SQLException is logged and rolled back, and end() runs in
 * finally on every path. The panel is refreshed afterwards whether or not the delete succeeded.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.prinezo.utils.genericattributes.javaclassic.GenericAttributesDao;

final class DeletePriceModificationListener implements ActionListener {
	private MovementRecord record;
	private JPopupMenu menu;
	private PriceModificationMouseListener mouseListener;
	
	DeletePriceModificationListener(PriceModificationMouseListener mouseListener, JPopupMenu menu, MovementRecord record) {
		this.mouseListener = mouseListener;
		this.menu = menu;
		this.record = record;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean ok = LoggerFactory$1.confirmDialog(mouseListener.component, AppUtils.identity(InterfaceStrings.sterge), InterfaceStrings.confirmare);
		if (ok) {
			// The menu is hidden before the database work, so it does not stay open while the
			// delete runs.
			menu.setVisible(false);
			PriceManager priceManager = PriceManager.getInstance();
			try {
				// delete the price's generic attribute row, reusing a cached statement
				String attributeId = record.description;
				GenericAttributesManager attributesManager = GenericAttributesManager.getInstance();
				String table = "products";
				GenericAttributesDao dao = attributesManager.getDao();
				String statementKey = "delete_" + table;
				// The statement is cached per table under the key delete_<table>, for example
				// delete_products, so it is prepared once and reused by later deletes through the
				// same dao.
				PreparedStatement statement = dao.statementCache.get(statementKey);
				if (statement == null) {
					statement = dao.database.prepare("delete from generic_attributes_values_" + table + " where id = ?");
					dao.statementCache.put(statementKey, statement);
				}
				statement.setString(1, attributeId);
				statement.execute();
				// The stock journal recomputes the day the removed change fell on.
				priceManager.stockLogic.markChanged(record.movementDate);
				priceManager.dbManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(priceManager, ex);
				try {
					// A rollback failure is only logged, so the finally block still ends the
					// session.
					priceManager.dbManager.rollback();
				} catch (SQLException ex1) {
					AppLogger.logException(priceManager, ex1);
				}
			} finally {
				priceManager.dbManager.end();
			}
			mouseListener.panel.refresh();
		}
	}		
}
