/*
 * Writes every edited config value from the report's data list back to the database in one
 * transaction. After a commit it notifies config listeners with code 101; on SQLException it logs
 * and rolls back. The report is reloaded whether or not the save worked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Collection;

import ro.ixsanix.utils.config.db.ConfigDao;
import ro.ixsanix.utils.config.gui.ConfigReport;

public final class SaveGroupsAction implements ActionListener {

  /**
   * The report whose values are saved
   */
  private ConfigReport report;

  public SaveGroupsAction(final ConfigReport newReport) {

    report = newReport;
  }

  /**
   * Saves the edited config values to the database and reloads the report.
   */
  public void actionPerformed(final ActionEvent e) {
    final AppConfig config = ConfigReport.getConfig(report);
    final Collection dataList = ConfigReport.getDataList(report);

    try {
      // Each entry's value and id fill the update statement's two parameters; an exception on any
      // entry skips the commit, so none of the earlier updates is committed by this method.
      for (final ConfigEntry entry : (Collection<ConfigEntry>) dataList) {
        final ConfigDao dao = config.getDao();
        dao.updateValueStatement.setString(1, entry.value);
        dao.updateValueStatement.setInt(2, entry.id);
        dao.updateValueStatement.execute();
        dao.afterUpdate();
      }
      config.database.commit();
      config.notifyListeners(101);
    } catch (final SQLException ex) {
      AppLogger.logException(config, ex);
      try {
        config.database.rollback();
      } catch (final SQLException ex1) {
        AppLogger.logException(config, ex1);
      }
    } finally {
      config.database.endTransaction();
    }
    report.refreshData();
  }
}
