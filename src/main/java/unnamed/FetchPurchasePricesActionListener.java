/*
 * Fills in missing purchase prices on the lines of a saved NIR after confirmation. Each line whose
 * ppuc is exactly 0 is looked up with the shared purchasePriceStatement, keyed by its ingredient
 * id and the invoice's dateadd. A positive result is stored and the line is recomputed. The
 * session is committed and closed in every case, then the table and totals are refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.db.CommonsDao;
import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class FetchPurchasePricesActionListener implements ActionListener {
	private ImportMenuMouseAdapter owner;
	
	FetchPurchasePricesActionListener(ImportMenuMouseAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		boolean confirm = LoggerFactory$1.confirmDialog(owner.panel, "Preluam preturile de achizitie din viitor", InterfaceStrings.confirmare);
		if (confirm) {
			// With no NIR on the panel, an error dialog asks for the document to be saved first,
			// and nothing is queried.
			if (EditNirPanel.getNir(owner.parentPanel) == null) {
				LoggerFactory$1.errorDialog(owner.panel, "Salvati documentul intai", InterfaceStrings.nuPotContinua);
			} else {
				final Vector<NirEntryFull> data = EditNirPanel.getItemsTm(owner.parentPanel).data;
				// get nir repository
				NirManager mgr = EditNirPanel.getContaLogic(owner.parentPanel);
				Timestamp currentDoc = EditNirPanel.getFactura(owner.parentPanel).getDateadd();
				try {
					
					for (NirEntryFull item : data) {
						// Lines with any nonzero price, including negative ones, are left as they
						// are.
						if (item.getPpuc() == 0) {							
							CommonsDao dao = mgr.getCommonsDao();
							// latest purchase price of the ingredient for the document date, -1 if none
							double ppuc = -1.0;
							dao.purchasePriceStatement.setInt(1, item.getIngredientId());
							dao.purchasePriceStatement.setTimestamp(2, currentDoc);
							ResultSet rs = dao.purchasePriceStatement.executeQuery();
							if (rs.next()) {
								ppuc = rs.getDouble(1);
							}
							rs.close();
							
							// A missing row leaves ppuc at -1, and a returned 0 is also rejected,
							// so such lines keep 0. For example, a query result of 12.5 sets ppuc
							// to 12.5 before compute() recalculates the line.
							if (ppuc > 0) {
								item.setPpuc(ppuc);
								item.compute();
							}
							
						}
					}
				} catch (SQLException ex) {
					AppLogger.logException(mgr, ex);
				} finally {
					// A SQLException ends the loop early, but lines already updated keep their new
					// prices, and the session is still committed and closed.
					try {
						mgr.session.commit();
					} catch (SQLException e1) {
						AppLogger.logException(mgr, e1);
					}
					mgr.session.close();
				}
				
				
				EditNirPanel.getItemsTm(owner.parentPanel).fireTableDataChanged();
				EditNirPanel.refreshTotalsFor(owner.parentPanel);
			}
		}
	}
}
