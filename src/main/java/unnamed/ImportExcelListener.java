/*
 * On action, asks for an .xls file and imports it through a ClientFormModel in one database
 * session. The import commits only if the whole read succeeds and is rolled back otherwise.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;

import javax.swing.JComponent;

public final class ImportExcelListener implements ActionListener {
	private JComponent parent;

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final String fileName = LoggerFactory$1.getLoadDialogLocation(parent, "Selectati fisierul de importat", "xls");
		// A null file name skips the import and leaves the session untouched.
		if (fileName != null) {
			final ClientManager m = ClientManager.getInstance();
			try {
				LoggerFactory$1.readExcel(new File(fileName), new ClientFormModel(m));
				m.sessionManager.commit();
			} catch (final Exception ex) {
				try {
					m.sessionManager.rollback();
				} catch (final SQLException s) {
					AppLogger.logException(m, s);
				}
				AppLogger.logException(m, ex);
				return;
			} finally {
				// Runs after the commit and after the early return alike, so the session is always
				// closed.
				m.sessionManager.close();
			}
		}
	}

	public ImportExcelListener(final JComponent parent2) {
		parent = parent2;
	}
}
