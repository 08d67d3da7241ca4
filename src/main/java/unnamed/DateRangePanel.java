/*
 * Start and stop date fields laid out in nested grid-bag panels, serving as a ChartDataSource
 * whose getRange turns the chosen days into a start-of-day and end-of-day pair. Both fields start
 * on today, so an untouched panel gives today from 00:00:00.000 to 23:59:59.999. setStartDay and
 * setStopDay overwrite the fields; getRange reads them fresh on each call and keeps no other
 * state.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

/**
 * Panel for picking a start day and a stop day, each with a "today" button.
 */
 public final class DateRangePanel extends JPanel implements ChartDataSource {

   private JLabel _startDayLabel;
   private JLabel _stopDayLabel;

   private MDateEntryField _startDayTextField;
   private MDateEntryField _stopDayTextField;

   public DateRangePanel() {
      // Inner grid: labels in column 0, fields in column 1, one row per bound, then a separator
      // row.
      final JPanel inputPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();

      // One GridBagConstraints object is reused for every add; GridBagLayout copies the
      // constraints when a component is added, so later changes do not affect components already
      // placed.
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.0;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      _startDayLabel = new JLabel("Start: ");
      inputPanel.add(_startDayLabel,gridBagConstraints);

      // Only the field column gets weight and horizontal fill, so spare width goes to the fields
      // and the labels keep their natural size.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.gridx++;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

      _startDayTextField = new MDateEntryField(DateFormats3.isoDateFormat);
      _startDayTextField.setValue(new Date());
      _startDayTextField.setEditable(true);
      MDefaultPullDownConstraints dayTextFieldConstraints = new MDefaultPullDownConstraints();
      dayTextFieldConstraints.firstDay = 2;
      dayTextFieldConstraints.changerStyle = 2;
      _startDayTextField.setConstraints(dayTextFieldConstraints);
      _startDayTextField.setToolTipText("Alege data start");
      // The picker will not go below DateUtils.earliestDate.
      _startDayTextField.setMinimum(DateUtils.earliestDate());   
      _startDayTextField.setShowTodayButton(true);

      inputPanel.add(_startDayTextField,gridBagConstraints);

      // Next row: back to column 0 with no weight or fill for the stop label.
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.gridy++;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      _stopDayLabel = new JLabel("Stop: ");
      inputPanel.add(_stopDayLabel,gridBagConstraints);

      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.gridx++;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

      _stopDayTextField = new MDateEntryField(DateFormats3.isoDateFormat);
      _stopDayTextField.setValue(new Date());
      _stopDayTextField.setEditable(true);
      MDefaultPullDownConstraints stopDayTextFieldConstraints = new MDefaultPullDownConstraints();
      stopDayTextFieldConstraints.firstDay = 2;
      stopDayTextFieldConstraints.changerStyle = 2;
      _stopDayTextField.setConstraints(stopDayTextFieldConstraints);
      _stopDayTextField.setToolTipText("Alege data stop");
      _stopDayTextField.setMinimum(DateUtils.earliestDate());   
      _stopDayTextField.setShowTodayButton(true);

      inputPanel.add(_stopDayTextField,gridBagConstraints);
      // Third row; gridwidth 2 lets the separator label span both columns.
      gridBagConstraints.gridy++;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridwidth = 2;
      final JLabel delimLabel = new JLabel("____________________________________");
      inputPanel.add(delimLabel, gridBagConstraints);

      final JPanel internalPanel = inputPanel;
      // Middle panel that only positions the inner grid.
      final JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.weightx = 0.0;
      gridBagConstraints2.weighty = 0.0;
      gridBagConstraints2.gridheight = 1;
      gridBagConstraints2.gridwidth = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.fill = GridBagConstraints.NONE;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      // Places the inner panel at row 1, column 1, leaving row 0 and column 0 empty.
      gridBagConstraints2.gridy++;
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridwidth = 2;
      panel.add(internalPanel, gridBagConstraints2);

      final JPanel externalPanel = panel;
      // The panel itself is also grid-bag laid out; with zero weights and WEST anchor the middle
      // panel keeps its preferred size at the left instead of stretching.
      setLayout(new GridBagLayout());
      final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.weightx = 0.0;
      gridBagConstraints3.weighty = 0.0;
      gridBagConstraints3.gridheight = 1;
      gridBagConstraints3.gridwidth = 1;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.fill = GridBagConstraints.NONE;
      // Padding of 5 pixels on top, left and bottom, none on the right.
      gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
      add(externalPanel,gridBagConstraints3);

   }
   
   @Override
   public void setStopDay(Date stopDate) {
      // Only the day matters: getRange drops the time of day of the value set here.
      _stopDayTextField.setValue(stopDate);
   }

   @Override
   public void setStartDay(Date startDate) {
      _startDayTextField.setValue(startDate);
   }

   /**
    * Nothing to reset; the fields keep their values.
    */
   @Override
   public void reset() {
   };

   @Override
   public void refresh() {
   };

   @Override
   public JPanel getPanel() {
      // Returns this instance, so the caller embeds this very panel.
      return this;
   }

   /**
    * Returns start of the start day at 00:00:00.000 and the stop day at 23:59:59.999. If parsing
    * fails, the error is logged and both entries stay null.
    */
   @Override
   public Date[] getRange() {
      // Created before the try, so callers always get a two-element array, even when parsing
      // fails.
      Date[] range = new Date[2];
      try {
         // getValue throws ParseException on unreadable field text, caught at the end of the
         // method.
         Date startDateDay = _startDayTextField.getValue();
         // Truncating first means a field holding a day at 14:30 still gives that day at
         // 00:00:00.000.
         startDateDay = DateUtils.startOfDay(startDateDay);
         // The time is fixed text, so the fallback dialog below only shows if this literal is
         // edited into a bad value.
         String timeSrartText = "00:00";

         int startHour;
         int startMin;
         try {

            // "00:00" splits into "00" and "00", parsed as 0 and 0. Text without a colon fails on
            // the second nextToken with NoSuchElementException.
            StringTokenizer tokenizer = new StringTokenizer(timeSrartText,":");
            startHour = Integer.parseInt(tokenizer.nextToken());
            startMin = Integer.parseInt(tokenizer.nextToken());

         } catch (NumberFormatException | NoSuchElementException e ) {
            LoggerFactory$1.errorDialog(this, "Timp incorect : "+timeSrartText, "Utilizez 00:00");
            startHour = 0;
            startMin = 0;
         }

         // Zero seconds and milliseconds, so the range opens exactly at the minute.
         Date startDate = DateUtils.setTimeOfDay(startDateDay, startHour, startMin, 0, 0);

         // Same read as the start field; a ParseException here skips both assignments below.
         Date stopDateDay = _stopDayTextField.getValue();
         String timeStopText = "23:59";
         // Truncated before the time is set, so the incoming time of day never leaks into the
         // bound.
         stopDateDay = DateUtils.startOfDay(stopDateDay);

         int stopHour;
         int stopMin;
         try {

            // "23:59" gives 23 and 59, which with the seconds and milliseconds below make the end
            // of the stop day.
            StringTokenizer tokenizer = new StringTokenizer(timeStopText,":");
            stopHour = Integer.parseInt(tokenizer.nextToken());
            stopMin = Integer.parseInt(tokenizer.nextToken());

         } catch (NumberFormatException | NoSuchElementException e ) {
            // This fallback gives 00:00 on the stop day, not the end of the day.
            LoggerFactory$1.errorDialog(this, "Timp incorect : "+timeStopText, "Utilizez 00:00");
            stopHour = 0;
            stopMin = 0;
         }

         // Seconds 59 and milliseconds 999 make the stop bound cover the whole last minute, e.g.
         // 23:59:59.999.
         Date stopDate = DateUtils.setTimeOfDay(stopDateDay, stopHour, stopMin, 59, 999);

         // Assigned only after both bounds are built, so a failure in the stop field leaves
         // range[0] null as well.
         range[0] = startDate;
         range[1] = stopDate;
      } catch (ParseException e) {
         // The exception is logged and the array is returned with nulls, so callers must check
         // both entries.
         AppLogger.logException(this, e);
      }

      return range;
   };

}
