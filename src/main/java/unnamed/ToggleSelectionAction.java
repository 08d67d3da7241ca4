package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.config.gui.ConfigReport;

/**
 * Action for toggling the selection of items in a given report.
 */
public final class ToggleSelectionAction implements ActionListener {

  /**
   * The report variable represents an instance of the ConfigReport class.
   */
  private ConfigReport report;

  /**
   * Creates a new instance of the ToggleSelectionAction class.
   */
  public ToggleSelectionAction(final ConfigReport newReport) {

    report = newReport;
  }

  /**
   * Toggles the selection of items in a report table.
   */
  public void actionPerformed(final ActionEvent e) {

    // toggle selection
    for (int i = 0; i < ConfigReport.getDataItems(report).size(); i++) {
      final ConfigEntry config = (ConfigEntry) ConfigReport.getDataRows(report).elementAt(i);
      if (config.selected) {
        config.selected = false;
        ConfigReport.getSelectedConfigs(report).remove(config);
      } else {
        ConfigReport.getSelectedConfigs(report).add(config);

        config.selected = true;
      }
    }
    // A single change notification for the whole table once every row is done.
    ConfigReport.getTableModel(report).fireTableDataChanged();
  }

}
