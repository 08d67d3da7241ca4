/*
 * Deletes one client entry after the user confirms, inside a database transaction that is
 * committed on success or rolled back on SQLException. It then logs the action and refreshes the
 * clients list. The popup is hidden afterwards whether or not the user confirmed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.pontaj.PontajDao;

final class DeleteEntryAction implements ActionListener {


  private Presence entry;
  private JPopupMenu menu;
  private ClientsPopupListener listener;


  DeleteEntryAction(ClientsPopupListener listener, Presence entry, JPopupMenu menu) {
    this.listener = listener;
    this.entry = entry;
    this.menu = menu;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    final boolean answer = LoggerFactory$1.confirmDialog(listener.parent,
              "Doriti sa stergeti aceasta intrare", InterfaceStrings.confirmare);
    if (answer) {
      final PontajService service = PontajService.getInstance();
      // The entry's minutes value is what gets bound as the delete statement's key.
      final int id = entry.minutes;
      try {
        final PontajDao pontajDao = service.getDao();
        pontajDao.deleteEntry.setInt(1, id);
        pontajDao.deleteEntry.execute();
        service.sessionManager.commit();
      } catch (SQLException ex) {
        AppLogger.logException(service, ex);
        try {
          service.sessionManager.rollback();
        } catch (SQLException ex2) {
          AppLogger.logException(service, ex2);
        }
      } finally {
        // Release runs after either the commit or the rollback, so the session is freed on every
        // path.
        service.sessionManager.release();
      }
			// This runs after the try block, so the log line and the refresh happen even when the
			// delete failed and was rolled back.
			AuthService.getInstance().logAction(
					"Sters intrare: " + entry.name + "_"
							+ entry.getStartText() + "_" + entry.note);
			listener.clients.refreshEntries();
    }
    menu.setVisible(false);

  }

}
