/*
 * Deletes the shift plan currently selected in a PlanOrarList after a confirm dialog, in a
 * transaction that is committed on success or rolled back on SQLException. Without a selection, a
 * click does nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.pontaj.PontajDao;
import ro.ixsanix.pontaj.gui.PlanOrarList;

public final class DeleteScheduleAction implements ActionListener {

	private PlanOrarList list;
	private JPanel panel;

	public DeleteScheduleAction(PlanOrarList list, JPanel panel) {
		this.list = list;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (PlanOrarList.selectedEntry(list) != null) {
			final boolean answer = LoggerFactory$1.confirmDialog(panel,
					"Stergem acest plan orar", InterfaceStrings.confirmare);
			if (answer) {
				PontajService s = PontajService.getInstance();
				int id = PlanOrarList.selectedEntry(list).id;
				try {
					final PontajDao pontajDao = s.getDao();
					pontajDao.deletePlan.setInt(1, id);
					pontajDao.deletePlan.execute();
					s.sessionManager.commit();
				} catch (SQLException ex) {
					AppLogger.logException(s, ex);
					try {
						s.sessionManager.rollback();
					} catch (SQLException ex2) {
						AppLogger.logException(s, ex2);
					}
				} finally {
					// The session is released whether the delete committed or rolled back.
					s.sessionManager.release();
				}
			}
			// This runs even when the user declines, so in every case the list is reloaded, the
			// selection is cleared and focus moves to the start field.
			list.reloadPlans();
			PlanOrarList.setSelectedEntry(list, null);
			PlanOrarList.startField(list).requestFocus();
		}
	}
}
