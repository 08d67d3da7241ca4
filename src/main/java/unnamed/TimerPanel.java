/*
 * Shows one game table's name, start, stop and planned duration, with buttons to add 15, 30 or 60
 * minutes and to start, stop or reset a timer kept in TableService. Its package-private fields are
 * read and written directly by the listener classes it creates. Starting opens the table in the
 * service, and stopping closes it and resets the display. The service callbacks onMessage and
 * onStatusChanged show dialogs, and onMessage also stops a running timer.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class TimerPanel extends JPanel
  implements StatusListener
{
  private JLabel start;
  JLabel stop;
  private JLabel durata;
  private JButton plus15Button;
  private JButton plus30Button;
  private JButton plus60Button;
  private JButton startButton;
  private JButton stopButton;
  private JButton resetButton;
  /**
   * Table being timed. Its tableId keys every TableService call.
   */
  GameTableInfo masa;
  /**
   * Planned duration. It accumulates from the add buttons before start and is overwritten by
   * startTimer.
   */
  long durataMillis = 0L;
  int durataMinutes = 0;
  TableService logic;
  /**
   * True between startTimer and stopTimer. It gates expiry handling and service updates from the
   * add buttons.
   */
  boolean started = false;
  JTextField masaLabel;

  public TimerPanel(GameTableInfo masa)
  {
    this.logic = TableService.getInstance();
    this.masa = masa;
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.gridx = 0;
    constraints.gridy = 0;
    // The editable name field spans all six columns. The label rows below split them 3 and 3, and
    // the button rows split them 2, 2 and 2.
    constraints.gridwidth = 6;
    this.masaLabel = new JTextField(this.masa.tableName);
    this.masaLabel.addFocusListener(new MasaLabelFocusListener(this));
    add(this.masaLabel, constraints);
    constraints.gridwidth = 3;
    constraints.gridx = 0;
    constraints.gridy += 1;
    add(new JLabel("Start : "), constraints);
    constraints.gridx += 3;
    this.start = new JLabel();
    add(this.start, constraints);
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Stop : "), constraints);
    this.stop = new JLabel();
    constraints.gridx += 3;
    add(this.stop, constraints);
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Durata : "), constraints);
    constraints.gridx += 3;
    this.durata = new JLabel();
    add(this.durata, constraints);
    constraints.gridy += 1;
    constraints.gridx = 0;
    constraints.gridwidth = 2;
    this.plus15Button = new JButton("+15");
    this.plus15Button.addActionListener(new Add15MinListener(this));
    add(this.plus15Button, constraints);
    constraints.gridx += 2;
    this.plus30Button = new JButton("+30");
    this.plus30Button.addActionListener(new Add30MinListener(this));
    add(this.plus30Button, constraints);
    constraints.gridx += 2;
    this.plus60Button = new JButton("+60");
    this.plus60Button.addActionListener(new Add60MinListener(this));
    add(this.plus60Button, constraints);
    constraints.gridy += 1;
    constraints.gridx = 0;
    this.startButton = new JButton("‣");
    this.startButton.addActionListener(new StartTimerListener(this));
    add(this.startButton, constraints);
    constraints.gridx += 2;
    this.stopButton = new JButton("⏏");
    this.stopButton.addActionListener(new StopTimerListener(this));
    add(this.stopButton, constraints);
    constraints.gridx += 2;
    this.resetButton = new JButton("⇤");
    this.resetButton.addActionListener(new ResetTimerListener(this));
    add(this.resetButton, constraints);
    // Before any start, only stop is disabled.
    this.stopButton.setEnabled(false);
  }

  public final void startTimer(long startMillis, long durataMillis, long stopMillis)
  {
    this.stop.setText(DateFormats3.hourMinuteFormat.format(new Date(stopMillis)));
    this.start.setText(DateFormats3.hourMinuteFormat.format(new Date(startMillis)));
    this.durataMillis = durataMillis;
    // Minutes come from integer division, so 5,400,000 ms gives 90 and any leftover seconds are
    // dropped.
    this.durataMinutes = ((int)durataMillis / 1000 / 60);
    this.durata.setText(this.durataMinutes + "");
    this.resetButton.setEnabled(false);
    this.startButton.setEnabled(false);
    this.stopButton.setEnabled(true);
    // While running, the name is read-only and start and reset are disabled, so the table cannot
    // be reopened or cleared mid-run.
    this.masaLabel.setEditable(false);
    this.started = true;
  }

  final void stopTimer()
  {
    // Elapsed time is measured from the start time the service recorded for this table, and it is
    // read before the table is closed.
    String elapsed = DateUtils.formatElapsed(this.logic.getTable(this.masa.tableId).startTime, System.currentTimeMillis());
    LoggerFactory$1.okDialog(this, "Timp consumat : " + elapsed, "Timp consumat la " + this.masaLabel.getText());
    this.logic.closeTable(this.masa.tableId);
    this.resetButton.setEnabled(true);
    this.startButton.setEnabled(true);
    this.stopButton.setEnabled(false);
    this.masaLabel.setEditable(true);
    // resetTimer runs last, so the stop, start and duration labels show "-" and 0 minute after
    // every stop.
    resetTimer();
    this.started = false;
  }

  /**
   * Clears the duration to zero and blanks both time labels. It does not touch the service or the
   * started flag.
   */
  final void resetTimer()
  {
    this.durataMillis = 0L;
    this.durataMinutes = 0;
    this.stop.setText("-");
    this.start.setText("-");
    updateDurationLabel();
  }

  final void updateDurationLabel()
  {
    this.durata.setText(this.durataMinutes + " minute");
  }

  @Override
  public final void onMessage(String time)
  {
    // Expiry notices are ignored when no timer runs, so a late notice cannot stop an idle panel.
    if (this.started)
    {
      LoggerFactory$1.okDialog(this, "Timpul a expirat la " + time, InterfaceStrings.stop);
      stopTimer();
    }
  }

  @Override
  public final void onStatusChanged(int minutes, String time)
  {
    // Warnings show whether or not the timer is running, naming the minutes and the time given by
    // the caller.
    LoggerFactory$1.okDialog(this, minutes + " minute la " + time,
       "Avertizare");
  }
}
