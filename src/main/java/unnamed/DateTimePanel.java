/*
 * A ChartDataSource panel for picking one day and, optionally, a time of day. It shows a date
 * entry field with a today button, an optional time text field and a separator line, all in an
 * inner grid anchored to the left. setStartDay and setStopDay both write the same date into the
 * fields. getRange reads the fields back and joins the day with the parsed hour and minute into
 * one Date, used as both start and end. reset and refresh do nothing.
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
import javax.swing.JTextField;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

/**
 * Panel for picking a day with a "today" button and, optionally, a time of day.
 */
 public final class DateTimePanel extends JPanel implements ChartDataSource {

   private JLabel dayLabel;
   private JLabel timeLabel;

   private MDateEntryField dayTextField;
   private JTextField timeField;

   /**
    * includeTime decides only whether the time label and field are added to the layout. The field
    * is created either way, so getRange still reads its text, which starts as 00:00, when it is
    * hidden.
    */
   public DateTimePanel(boolean includeTime) {
      buildLayout(includeTime);
   }
   /**
    * Same as passing true, so the time field is shown.
    */
   public DateTimePanel() {
      buildLayout(true);
   }

   @Override
   public void reset() {
   };

   @Override
   public void refresh() {
   };

   /**
    * Start and stop are one single instant here, so setting either one replaces the shown day and
    * time.
    */
   @Override
   public void setStartDay(Date date) {
      setStopDay(date);
   }

   @Override
   public void setStopDay(Date date) {
      dayTextField.setValue(date);
      // getRange later splits this text on colons and reads its first two tokens as hour and
      // minute.
      String timeStr = DateUtils.formatDate(date);
      timeField.setText(timeStr);
   }

   private void buildLayout(boolean showTimeField) {
      final JPanel inputPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();

      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.0;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      dayLabel = new JLabel("Data: ");
      inputPanel.add(dayLabel,gridBagConstraints);

      // Only the date field takes extra width and stretches horizontally. Weight returns to 0 for
      // the time label and field.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.gridx++;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

      dayTextField = new MDateEntryField(DateFormats3.isoDateFormat);
      dayTextField.setValue(new Date());
      dayTextField.setEditable(true);
      MDefaultPullDownConstraints dayTextFieldConstraints = new MDefaultPullDownConstraints();
      dayTextFieldConstraints.firstDay = 2;
      dayTextFieldConstraints.changerStyle = 2;
      dayTextField.setConstraints(dayTextFieldConstraints);
      dayTextField.setToolTipText("Alege data");
      dayTextField.setMinimum(DateUtils.earliestDate());   
      dayTextField.setShowTodayButton(true);

      inputPanel.add(dayTextField,gridBagConstraints);
      
      gridBagConstraints.weightx = 0.0;

      
      timeLabel = new JLabel("Ora: ");
      

      // Five columns wide and starting at 00:00, the same value getRange falls back to when the
      // text cannot be parsed.
      timeField = new JTextField(5);
      timeField.setText("00:00");

      if(showTimeField) {
         gridBagConstraints.gridx++;
         inputPanel.add(timeLabel,gridBagConstraints);
         gridBagConstraints.gridx++;
         inputPanel.add(timeField,gridBagConstraints);
      }
      
      // The separator sits on the next row and spans four columns, the width of day label, date
      // field, time label and time field.
      gridBagConstraints.gridy++;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridwidth = 4;
      final JLabel delimLabel = new JLabel("____________________________________");
      inputPanel.add(delimLabel, gridBagConstraints);

      final JPanel internalPanel = inputPanel;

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
      gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
      add(internalPanel,gridBagConstraints3);

   }

   @Override
   public JPanel getPanel() {
      return this;
   }

   @Override
   public Date[] getRange() {
      Date[] range = new Date[2];
      // A ParseException from reading the day or setting the time is logged, and both range
      // entries are then left null.
      try {
         Date dateDay = dayTextField.getValue();
         String timeText = timeField.getText();

         int startHour;
         int startMin;
         try {

            // Example: "14:30" gives hour 14 and minute 30. "14" has no second token and throws
            // NoSuchElementException, and "ab:30" throws NumberFormatException; both show an error
            // dialog and fall back to 00:00. Extra tokens, as in "14:30:15", are ignored.
            StringTokenizer tokenizer = new StringTokenizer(timeText,":");
            startHour = Integer.parseInt(tokenizer.nextToken());
            startMin = Integer.parseInt(tokenizer.nextToken());

         } catch (NumberFormatException | NoSuchElementException e ) {
            LoggerFactory$1.errorDialog(this, "Timp incorect : "+timeText, "Utilizez 00:00");
            startHour = 0;
            startMin = 0;
         }

         // Seconds and milliseconds are set to zero, and the same Date fills both ends of the
         // range.
         Date date = DateUtils.setTimeOfDay(dateDay, startHour, startMin, 0, 0);

         range[0] = date;
         range[1] = date;
      } catch (ParseException e) {
         AppLogger.logException(this, e);
      }

      return range;
   };

}
