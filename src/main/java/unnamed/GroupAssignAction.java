package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import ro.ixsanix.utils.config.gui.ConfigReport;
import ro.ixsanix.utils.config.gui.GroupsSelectorPanel;

/**
 * Represents an action for group assignment.
 */
final class GroupAssignAction implements ActionListener {

  /**
   * Holds the report that is refreshed after saving.
   */
  private ReportTableMouseListener report;

  /**
   * The ConfigEntry whose groups are edited.
   */
  private ConfigEntry group;

  /**
   * Both references are kept and used only when the action fires.
   */
  GroupAssignAction(final ReportTableMouseListener newReport, final ConfigEntry newGroup) {
    report = newReport;
    group = newGroup;
  }

  /**
   * Opens the group selector dialog and saves the selected groups.
   */
  @Override
  public void actionPerformed(final ActionEvent e) {

    final GroupsSelectorPanel groupAssign = new GroupsSelectorPanel(group.id);

    // The dialog must be modal for this to work: setVisible blocks, and isSaved is read only after
    // it closes.
    final JDialog newDialog = LoggerFactory$1
        .getJDialog(groupAssign, SwingUtils.mainFrame, "Asociere grupuri - " + group.name, 2.0);
    // The panel needs its dialog so its buttons can dispose it.
    groupAssign.parent = newDialog;
    newDialog.setVisible(true);

    // A cancelled dialog leaves isSaved false, so nothing is stored and the report is not
    // refreshed.
    if (groupAssign.isSaved) {
      final AppConfig config = ConfigReport.getConfig(report.report);
      config.setGroupMembers(group.id, groupAssign.tm.data);
      report.report.refreshData();
    }

  }
}
