/*
 * Reloads a config report's data each time the bound action fires, by calling refreshData on the
 * report given at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.config.gui.ConfigReport;

/**
 * Reloads the report data
 *
 */
public final class CloseReportListener implements ActionListener {

  private ConfigReport report;

  public CloseReportListener(final ConfigReport newReport) {
    report = newReport;
  }

  public void actionPerformed(final ActionEvent e) {
    report.refreshData();

  }

}
