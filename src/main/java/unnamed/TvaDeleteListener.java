/*
 * Button handler that deletes the Tva record being edited in the panel, but only after the user
 * confirms. It runs the DAO's delete statement through the shared TvaManager session, commits, and
 * rolls back on SQL failure. Afterwards the panel is refreshed, its form cleared and focus put on
 * the cota field.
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

public final class TvaDeleteListener implements ActionListener {

	private TvaPanel localitatiPanel;

	private JPanel parent;

	public TvaDeleteListener(TvaPanel lp, JPanel parent) {
		localitatiPanel = lp;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (LoggerFactory$1.confirmDialog(parent, InterfaceStrings.stergemCotaTva, InterfaceStrings.confirmare)) {
			TvaManager manager = TvaManager.getInstance();
			Tva tva = TvaPanel.getEditableTva(localitatiPanel);
			try {
				TvaDao dao = manager.getDao();
				// The edited record's id is the only parameter of the delete statement.
				dao.deleteStatement.setInt(1, tva.getId());
				dao.deleteStatement.execute();
				manager.session.commit();
			} catch (SQLException ex) {
				AppLogger.logException(manager, ex);
				try {
					manager.session.rollback();
				} catch (SQLException ex1) {
					AppLogger.logException(manager, ex1);
				}
			} finally {
				// Release runs after both commit and rollback, so the session is given back on
				// every path through the try.
				manager.session.release();
			}
		}
		// These three steps run whether the user confirmed or declined, and whether the delete
		// succeeded or failed.
		localitatiPanel.refresh();
		localitatiPanel.fillForm(null);
		TvaPanel.getCotaText(localitatiPanel).requestFocus();
	}
}
