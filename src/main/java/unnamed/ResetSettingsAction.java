/*
 * After the user confirms a warning dialog, runs the DAO's prepared reset statement inside a
 * transaction, commits on success or rolls back on SQLException, ends the transaction and reloads
 * the report. When the user declines, nothing is run or reloaded.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.utils.config.db.ConfigDao;
import ro.ixsanix.utils.config.gui.ConfigReport;

public final class ResetSettingsAction implements ActionListener {

  /**
   * The report that is reloaded after the reset.
   */
  private ConfigReport report;

  /**
   * The parent component of the confirmation dialog.
   */
  private Component parent;

  public ResetSettingsAction(final ConfigReport newReport, final Component parentComponent) {
    report = newReport;
    parent = parentComponent;
  }

  /**
   * Resets all config values to their defaults after confirmation.
   */
  public void actionPerformed(final ActionEvent e) {
    if (LoggerFactory$1
        .confirmDialog(parent, "Aceasta operatie modifica setarile si poate impacta negativ modul de lucru. Sunteti sigur",
            "ATENTIE")) {
      final AppConfig config = ConfigReport.getConfig(report);
      try {
        final ConfigDao dao = config.getDao();
        // afterUpdate runs after the reset and before commit, so an exception from any of these
        // steps skips the commit and goes to rollback.
        dao.resetVisibleDefaultsStatement.execute();
        dao.afterUpdate();
        config.database.commit();
      } catch (final SQLException ex) {
        AppLogger.logException(config, ex);
        try {
          config.database.rollback();
        } catch (final SQLException ex1) {
          // A failed rollback is only logged; the finally block still ends the transaction.
          AppLogger.logException(config, ex1);
        }
      } finally {
        // Being in finally, endTransaction follows the commit as well as the rollback path.
        config.database.endTransaction();
      }
      // The refresh runs after a failed reset as well as a successful one.
      report.refreshData();
    }
  }
}
