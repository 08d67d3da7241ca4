/*
 * Save button handler for the Tva panel. It validates the cota and code fields, then inserts a new
 * Tva when the panel has no record being edited, or updates the edited one otherwise. Both paths
 * use TvaManager's DAO and session directly. They commit on success, roll back and show the SQL
 * message on failure, and always release the session. Only a successful save refreshes the panel,
 * clears the form and focuses the cota field. Invalid input shows an error dialog and leaves the
 * form untouched.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.utils.db.TvaDao;
import ro.ixsanix.utils.tva.Tva;
import ro.ixsanix.utils.tva.TvaPanel;
import ro.prinezo.utils.noarch.Validators;

public final class TvaSaveListener implements ActionListener {

	private TvaPanel tvaPanel;

	private JPanel parent;

	public TvaSaveListener(final TvaPanel panel, JPanel parent) {
		this.tvaPanel = panel;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Nothing is written unless the cota text passes the double check and the code text passes
		// the string check.
		final String codSelectat = TvaPanel.getCotaText(tvaPanel).getText() // valoare
				, denLoc = TvaPanel.getCodText(tvaPanel).getText(); // alt camp
		if (Validators.correctDouble(codSelectat) && Validators.correctString(denLoc)) {
			double code = NumberParser.parse(codSelectat);

			// insert a new tva, or update the one being edited
			if (TvaPanel.getEditableTva(tvaPanel) == null) {
				TvaManager manager = TvaManager.getInstance();
				// The -1 id is never sent; the insert binds only cota and code, so the database
				// supplies the id.
				Tva tva = new Tva(-1/* id */, code, denLoc);
				try {
					TvaDao dao = manager.getDao();
					dao.insertStatement.setDouble(1, tva.getCota());
					dao.insertStatement.setString(2, tva.getCodCasa());
					dao.insertStatement.execute();
					manager.session.commit();
				} catch (SQLException ex) {
					AppLogger.logException(manager, ex);
					try {
						manager.session.rollback();
					} catch (SQLException ex1) {
						AppLogger.logException(manager, ex1);
					}
					// Returning here skips the refresh and clear below, so the user's entries stay
					// in the form after a failed insert.
					LoggerFactory$1.errorDialog(parent, ex.getMessage(), InterfaceStrings.nuPotContinua);
					return;
				} finally {
					manager.session.release();
				}
			} else {
				// The edited object is changed in memory before the update runs; the old values
				// are put back if the update fails.
				final String oldCodCasa = TvaPanel.getEditableTva(tvaPanel).getCodCasa();
				final double oldCota = TvaPanel.getEditableTva(tvaPanel).getCota();
				TvaPanel.getEditableTva(tvaPanel).setCodCasa(denLoc);
				// From this point the panel's edited object already holds the new values, before
				// the database is touched.
				TvaPanel.getEditableTva(tvaPanel).setCota(code);
				TvaManager manager = TvaManager.getInstance();
				Tva tva = TvaPanel.getEditableTva(tvaPanel);
				try {
					TvaDao dao = manager.getDao();
					dao.updateStatement.setDouble(1, tva.getCota());
					dao.updateStatement.setString(2, tva.getCodCasa());
					dao.updateStatement.setInt(3, tva.getId());
					dao.updateStatement.execute();
					manager.session.commit();
				} catch (SQLException ex) {
					AppLogger.logException(manager, ex);
					try {
						manager.session.rollback();
					} catch (SQLException ex1) {
						AppLogger.logException(manager, ex1);
					}
					// Restoring after the rollback keeps the in-memory object equal to the
					// unchanged database row.
					tva.setCodCasa(oldCodCasa);
					tva.setCota(oldCota);
					LoggerFactory$1.errorDialog(parent, ex.getMessage(), InterfaceStrings.nuPotContinua);
					// As with the insert, returning leaves the form filled so the user can correct
					// and retry.
					return;
				} finally {
					manager.session.release();
				}
			}

			tvaPanel.refresh();
			tvaPanel.fillForm(null);

			TvaPanel.getCotaText(tvaPanel).requestFocus();
		} else {
			LoggerFactory$1.errorDialog(parent, InterfaceStrings.completatiCorectCampurile,
					InterfaceStrings.nuPotContinua);
		}
	}
}
