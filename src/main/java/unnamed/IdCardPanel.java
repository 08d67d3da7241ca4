/*
 * Lays out the identity card rows in a GridBagLayout, one label and field per row. The client
 * rights are loaded once, in the constructor, before any row is added. Text rows are added through
 * addRow, which places a row only when the "buletine" rights allow it and moves to the next grid
 * row only in that case. The two date rows follow the text rows and are always shown. Getters
 * parse the date fields' text, and clearFields empties every field, placed or not.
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

/**
 * Identity card (buletin) fields of the natural person form: CNP, series, number, issuing office
 * and the issue and expiry dates. Rows the user has no right to see are left out of the panel but
 * the fields still exist, so callers can always read and clear them.
 */
public final class IdCardPanel extends JPanel {

   /**
    * Public, so callers read and write these fields directly, whether or not the row was placed on
    * the panel.
    */
   public JTextField cnp;
   public JTextField seria;
   public JTextField numar;
   public JTextField sectia;
   private MDateEntryField dataEliberarii;
   private MDateEntryField dataExpirarii;
   /**
    * Rights keyed first by group and then by field name. Only the "buletine" group is read here.
    */
   private HashMap<String, HashMap<String, PhysicalPersonRights>> rightsRetainerMap;

   public IdCardPanel() {
      setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      // Must be loaded before the first addRow call, because addRow reads it.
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
      // Each addRow call leaves gridx at 0 and gridy on the next free row, so a hidden row leaves
      // no gap.
      cnp = addRow("cnp", "CNP (*)", c);
      seria = addRow("seria", "Seria", c);
      numar = addRow("numarul", "Numar", c);
      sectia = addRow("sectia", "Eliberat de", c);
      // The date rows skip the rights check and are always added.
      add(new JLabel("Data eliberarii (dd.MM.yy) "), c);
      c.gridx++;
      dataEliberarii = dateField("Data eliberarii");
      add(dataEliberarii, c);
      c.gridy++;
      c.gridx = 0;
      add(new JLabel("Data expirarii (dd.MM.yy)"), c);
      c.gridx++;
      dataExpirarii = dateField("Data expirarii");
      add(dataExpirarii, c);
      setBorder(new TitledBorder("Buletin / carte de identitate"));
   }

   /**
    * A row is shown when the group has no rights map, when the field has no entry in it, or when
    * its entry is visible. A missing entry therefore counts as visible. The field is returned in
    * every case.
    */
   private JTextField addRow(String right, String label, GridBagConstraints c) {
      JTextField field = new JTextField();
      HashMap<String, PhysicalPersonRights> rights = rightsRetainerMap.get("buletine");
      if (rights == null || rights.get(right) == null || rights.get(right).visible) {
         add(new JLabel(label), c);
         c.gridx++;
         add(field, c);
         c.gridy++;
         c.gridx = 0;
      }
      return field;
   }

   private static MDateEntryField dateField(String tooltip) {
      // Each date field starts at today and cannot go below DateUtils.earliestDate().
      MDateEntryField field = new MDateEntryField(DateFormats3.isoDateFormat);
      field.setValue(new Date());
      field.setEditable(true);
      MDefaultPullDownConstraints constraints = new MDefaultPullDownConstraints();
      constraints.firstDay = 2;
      constraints.changerStyle = 2;
      field.setConstraints(constraints);
      field.setToolTipText(tooltip);
      field.setMinimum(DateUtils.earliestDate());
      field.setShowTodayButton(true);
      return field;
   }

   /**
    * Empties the date fields as well, so a cleared form no longer shows today's date.
    */
   public final void clearFields() {
      cnp.setText("");
      seria.setText("");
      numar.setText("");
      sectia.setText("");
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
    * Parses the field's current text with the same format the field was created with.
    */
   public final Date getIssueDate() {
      return DateUtils.parseDate(dataEliberarii.getText(), DateFormats3.isoDateFormat);
   }

   public final Date getExpiryDate() {
      return DateUtils.parseDate(dataExpirarii.getText(), DateFormats3.isoDateFormat);
   }
}
