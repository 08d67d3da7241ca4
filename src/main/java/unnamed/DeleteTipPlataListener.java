/*
 * Soft-deletes the payment type loaded in a TipPlataPanel through TipPlataDao.softDeleteStatement,
 * but only after LoggerFactory$1.confirmDialog returns true. It commits on success and rolls back
 * on SQLException, then resets the panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.plati.db.TipPlataDao;

public final class DeleteTipPlataListener implements ActionListener {
  private TipPlataPanel panel;
  private JPanel parentPanel;

  public DeleteTipPlataListener(TipPlataPanel panel, JPanel parentPanel) {
    this.panel = panel;
    this.parentPanel = parentPanel;
  }

  public final void actionPerformed(ActionEvent e) {
    if(LoggerFactory$1.confirmDialog(this.parentPanel, InterfaceStrings.stergemTipulDePlata, InterfaceStrings.confirmare)) {
      TipPlataService instance = TipPlataService.getInstance();
      // The id of the panel's loaded payment type is bound as parameter 1 of the soft-delete
      // statement.
      int id = TipPlataPanel.getEditableTipPlata(this.panel).id;

      try {
        TipPlataDao dao = instance.getDao();
        dao.softDeleteStatement.setInt(1, id);
        dao.softDeleteStatement.execute();
        instance.sessionManager.commit();
      } catch (SQLException ex) {
        AppLogger.logException(instance, ex);

        try {
          instance.sessionManager.rollback();
        } catch (SQLException rollbackEx) {
          AppLogger.logException(instance, rollbackEx);
        }
      } finally {
        // release runs after a commit, after a rollback, and when either of them fails.
        instance.sessionManager.release();
      }
    }

    // The reload, the clearing of the fields and the focus move run even when the user declines
    // the confirmation.
    this.panel.refreshTable();
    this.panel.populateFields((PaymentType)null);
    TipPlataPanel.getMpText(this.panel).requestFocus();
  }
}
