/*
 * Builds a maintenance panel with buttons for program update, log sending, database sending,
 * backup and verification, plus two TimePanel schedules filled from stored parameters. The backup
 * schedule panel is handed to a ScheduledBackupTask, which starts during construction. As a
 * MonitorListener, the panel lets its caller unlock both schedules with setEditMode and persist
 * them with saveConfiguration.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public final class MaintenancePanel extends JPanel
  implements MonitorListener
{
  private TimePanel timePanelVerifica;
  private TimePanel timePanelBackup;
  /**
   * Built from timePanelBackup and started inside the constructor, before this panel is shown.
   */
  private ScheduledBackupTask backupThread;

  public MaintenancePanel()
  {
    // Row 0 holds the update button across two columns, row 1 holds the two send buttons side by
    // side, and row 2 holds the backup and verification subpanels. One GridBagConstraints object
    // is reused, and GridBagLayout copies it on each add, so every field is set again before each
    // add.
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 0.1D;
    constraints.weighty = 0.1D;
    constraints.insets = new Insets(0, 2, 3, 2);
    JButton updateButton = new JButton("Update Program");
    add(updateButton, constraints);
    updateButton.addActionListener(new UpdateProgramListener());
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 0.1D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(2, 0, 0, 2);
    JButton sendLogsButton = new JButton("Trimite loguri");
    add(sendLogsButton, constraints);
    sendLogsButton.addActionListener(new SendLogsListener());
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 0.1D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(2, 2, 0, 0);
    JButton sendDatabaseButton = new JButton("Trimite baza");
    add(sendDatabaseButton, constraints);
    sendDatabaseButton.addActionListener(new SendDatabaseListener());
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 0, 0);
    // The subpanel has its own GridBagLayout, so gridx and gridy restart at 0 for the components
    // placed inside it.
    JPanel backupPanel = new JPanel(new GridBagLayout());
    backupPanel.setBorder(new TitledBorder("backup"));
    add(backupPanel, constraints);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 3;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 3, 0);
    JButton backupButton = new JButton("Backup baza");
    backupPanel.add(backupButton, constraints);
    // Each button gets its own listener instance, and none of them share state with this panel.
    backupButton.addActionListener(new BackupDatabaseListener());
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 3;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 3, 0);
    this.timePanelBackup = new TimePanel();
    // The schedule fields start read-only; setEditMode unlocks them for editing.
    this.timePanelBackup.setFieldsEditable(false);
    Object firstBackupParameter;
    Object secondBackupParameter;
    // A missing parameter 0 becomes 1 and a missing parameter 1 becomes 0. A stored value must be
    // an Integer, or the cast throws ClassCastException.
    this.timePanelBackup.setValues(
       (firstBackupParameter = LoggerFactory$1.getParameter(Integer.valueOf(0))) == null ? 1
       : ((Integer)firstBackupParameter).intValue(),
       (secondBackupParameter = LoggerFactory$1.getParameter(Integer.valueOf(1))) == null ? 0
       : ((Integer)secondBackupParameter).intValue());
    // setValues has already run, so the panel holds the loaded values when the task is created and
    // started.
    this.backupThread = new ScheduledBackupTask(this.timePanelBackup);
    this.backupThread.start();
    backupPanel.add(this.timePanelBackup, constraints);
    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 0, 0);
    JPanel verifyPanel = new JPanel(new GridBagLayout());
    verifyPanel.setBorder(new TitledBorder("verificare"));
    add(verifyPanel, constraints);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 3;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 3, 0);
    JButton verifyButton = new JButton("Verifica baza");
    verifyPanel.add(verifyButton, constraints);
    verifyButton.addActionListener(new VerifyDatabaseListener());
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 3;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 3, 0);
    this.timePanelVerifica = new TimePanel();
    // The verification schedule also starts read-only.
    this.timePanelVerifica.setFieldsEditable(false);
    Object firstVerifyParameter;
    Object secondVerifyParameter;
    // Uses the same defaulting as the backup schedule, applied to parameters 2 and 3: absent
    // values become 1 and 0.
    this.timePanelVerifica.setValues(
       (firstVerifyParameter = LoggerFactory$1.getParameter(Integer.valueOf(2))) == null ? 1
       : ((Integer)firstVerifyParameter).intValue(),
       (secondVerifyParameter = LoggerFactory$1.getParameter(Integer.valueOf(3))) == null ? 0
       : ((Integer)secondVerifyParameter).intValue());
    verifyPanel.add(this.timePanelVerifica, constraints);
  }

  /**
   * Locks or unlocks both schedule panels together, so they never differ in editability.
   */
  @Override
  public final void setEditMode(boolean enabled)
  {
    this.timePanelVerifica.setFieldsEditable(enabled);
    this.timePanelBackup.setFieldsEditable(enabled);
  }

  /**
   * Hands both schedule panels to LoggerFactory$1.saveConfigurationData, with the verification
   * panel first and the backup panel second.
   */
  @Override
  public final void saveConfiguration()
  {
    LoggerFactory$1.saveConfigurationData(this.timePanelVerifica, this.timePanelBackup);
  }
}
