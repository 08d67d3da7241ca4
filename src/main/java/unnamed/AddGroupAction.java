package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import ro.ixsanix.utils.config.db.ConfigDao;
import ro.ixsanix.utils.config.gui.ConfigReport;

public final class AddGroupAction implements ActionListener {

  /**
   * The ConfigReport instance used for retrieving the config.
   */
  private ConfigReport report;

  /**
   * The parent component of the input dialog.
   */
  private Component parent;

  /**
   * Represents an action to add a group in the configuration report.
   */
  public AddGroupAction(final ConfigReport newReport, final Component parentComponent) {
    report = newReport;
    parent = parentComponent;
  }

  /**
   * Asks for a group name and stores the new group.
   */
  public void actionPerformed(final ActionEvent e) {

    // The dialog returns null when cancelled; nothing is stored in that case or for an empty name.
    final String groupName = JOptionPane.showInputDialog(parent, InterfaceStrings.grup, "");
    if (groupName == null || groupName.isEmpty()) {
      return;
    }
    final AppConfig config = ConfigReport.getConfig(report);
    try {
      final ConfigDao dao = config.getDao();
      dao.insertGroupStatement.setString(1, groupName);
      dao.insertGroupStatement.execute();
      // Committed only when both the insert and afterUpdate succeed.
      dao.afterUpdate();
      config.database.commit();
    } catch (final SQLException ex) {
      // On failure the insert is rolled back and the method returns; the finally block still ends
      // the transaction.
      AppLogger.logException(config, ex);
      try {
        config.database.rollback();
        return;
      } catch (final SQLException ex1) {
        AppLogger.logException(config, ex1);
        return;
      }
    } finally {
      // Unlike the other actions, the report is not refreshed after adding a group.
      config.database.endTransaction();
    }
  }
}
