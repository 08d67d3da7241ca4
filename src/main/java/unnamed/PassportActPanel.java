/*
 * A bordered form for another identity document. The document type and series rows appear only
 * when the pasapoarte rights loaded from OrderManager mark them visible. Issue and expiry date
 * rows always appear. Dates are set as text and read back by parsing the field text with the same
 * ISO date format the fields are built with.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

public final class PassportActPanel extends JPanel {

   public JTextField tipAct;
   public JTextField seria;
   private MDateEntryField dataEliberarii;
   private MDateEntryField dataExpirarii;
   /**
    * Keyed first by section, then by field name. The constructor needs a pasapoarte section
    * holding both tip_act and seria entries.
    */
   private HashMap<String, HashMap<String, PhysicalPersonRights>> rightsRetainerMap;

   public PassportActPanel() {
      PassportActPanel self = this;
      self.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      
      rightsRetainerMap = OrderManager.getInstance().loadClientRights();
      
      c.anchor = GridBagConstraints.CENTER;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.gridheight = 1;
      c.gridwidth = 1;
      c.insets = new Insets(2, 0, 2, 0);
      c.gridy = 0;
      c.gridx = 0;
      
      // Both text fields are created even when their rows are hidden, so clearFields and outside
      // callers always find an object.
      tipAct = new JTextField();
      if(rightsRetainerMap.get("pasapoarte").get("tip_act").visible) {
         self.add(new JLabel("Tip act (*)"), c);c.gridx++;
         self.add(tipAct, c);
      }
      seria = new JTextField();
      // Each visible row advances gridy before adding. GridBagLayout gives a row with no
      // components no height, so a hidden field leaves no gap.
      if(rightsRetainerMap.get("pasapoarte").get("seria").visible) {
         c.gridy++;c.gridx = 0;
         self.add(new JLabel("Seria (*)"), c);c.gridx++;
         self.add(seria, c);
      }
      // The two date rows are added unconditionally, after whichever optional rows were shown.
      c.gridy++;c.gridx = 0;
      self.add(new JLabel("Data eliberarii (dd.MM.yy) ") ,c);c.gridx++;
      dataEliberarii = new MDateEntryField(DateFormats3.isoDateFormat);
      dataEliberarii.setValue(new Date());
      dataEliberarii.setEditable(true);
      MDefaultPullDownConstraints issueDateConstraints = new MDefaultPullDownConstraints();
      issueDateConstraints.firstDay = 2;
      issueDateConstraints.changerStyle = 2;
      dataEliberarii.setConstraints(issueDateConstraints);
      dataEliberarii.setToolTipText("Data eliberarii");
      dataEliberarii.setMinimum(DateUtils.earliestDate());
      dataEliberarii.setShowTodayButton(true);
      self.add(dataEliberarii, c);
      c.gridy++;c.gridx = 0;
      self.add(new JLabel("Data expirarii (dd.MM.yy)") ,c);c.gridx++;
      dataExpirarii = new MDateEntryField(DateFormats3.isoDateFormat);
      dataExpirarii.setValue(new Date());
      dataExpirarii.setEditable(true);
      MDefaultPullDownConstraints expirationDateConstraints = new MDefaultPullDownConstraints();
      expirationDateConstraints.firstDay = 2;
      expirationDateConstraints.changerStyle = 2;
      dataExpirarii.setConstraints(issueDateConstraints);
      dataExpirarii.setToolTipText("Data expirarii");
      dataExpirarii.setMinimum(DateUtils.earliestDate());
      dataExpirarii.setShowTodayButton(true);
      self.add(dataExpirarii, c);
      self.setBorder(new TitledBorder("Alt act"));
   }
   /**
    * Blanks all four fields, including hidden ones. The date fields get empty text rather than a
    * date value.
    */
   public final void clearFields() {
      tipAct.setText("");
      seria.setText("");
      dataEliberarii.setText("");
      dataExpirarii.setText("");
   }

   public final void setIssueDate(String date) {
      dataEliberarii.setText(date);
   }

   public final void setExpiryDate(String date) {
      dataExpirarii.setText(date);
   }
   /**
    * Parses the current text with isoDateFormat, so text passed to setIssueDate must follow that
    * format to read back as a date.
    */
   public final Date getIssueDate() {
      String formattedDate = dataEliberarii.getText();
      return DateUtils.parseDate(formattedDate,DateFormats3.isoDateFormat);
   }
   public final Date getExpiryDate() {
      String formattedDate = dataExpirarii.getText();
      return DateUtils.parseDate(formattedDate,DateFormats3.isoDateFormat);
   }
}
