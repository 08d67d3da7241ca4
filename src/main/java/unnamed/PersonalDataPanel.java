/*
 * Personal data section of the natural person form, laid out as label and field pairs in a
 * two-column grid. The owner form fills it through the setters and clears it with clearFields. It
 * reads the two dates back with getBirthDate and getNameDate. The text fields and the companies
 * combo are public, so other code can reach them directly.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

/**
 * Personal data of a natural person on the client form: name, company it works for, phones, fax,
 * e-mail, web page, birth place and date, citizenship, nationality and name day.
 */
public final class PersonalDataPanel extends JPanel {
    /**
     * Last name, one of the two fields marked required on screen.
     */
    public JTextField numeField = new JTextField(20);
    /**
     * First name, also marked required.
     */
    public JTextField prenumeField = new JTextField(20);
    /**
     * Company the person belongs to; its items are filled in from outside this class.
     */
    public JComboBox persJuridice = new JComboBox();
    public JTextField telFixField = new JTextField(15);
    public JTextField faxField = new JTextField(15);
    public JTextField telMobilField = new JTextField(15);
    public JTextField emailField = new JTextField(20);
    public JTextField webField = new JTextField(20);
    public JTextField loculNasterii = new JTextField(20);
    public JTextField cetatenie = new JTextField(15);
    public JTextField nationalitate = new JTextField(15);
    /**
     * Both date fields are built by dateField, so they share the same format, limits and pull-down
     * settings.
     */
    private final MDateEntryField dataNasterii = dateField("Data nasterii");
    private final MDateEntryField dataNumelui = dateField("Data numelui");
    /**
     * The form this section belongs to.
     */
    private final PersFizicaAddEditPanel owner;

    public PersonalDataPanel(PersFizicaAddEditPanel owner) {
        this.owner = owner;
        setLayout(new GridBagLayout());
        // One constraints object is reused for every row; row() moves it along, so the order of
        // the row calls sets the order on screen.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // Only a 2-pixel top and bottom gap separates the rows; there is no side gap.
        c.insets = new Insets(2, 0, 2, 0);
        c.gridy = 0;
        row(c, "Nume (*)", numeField);
        row(c, "Prenume (*)", prenumeField);
        row(c, "Firma", persJuridice);
        row(c, "Telefon fix", telFixField);
        row(c, "Fax", faxField);
        row(c, "Telefon mobil", telMobilField);
        row(c, "Email", emailField);
        row(c, "Pagina web", webField);
        row(c, "Locul nasterii", loculNasterii);
        row(c, "Data nasterii (dd.MM.yy)", dataNasterii);
        row(c, "Cetatenie", cetatenie);
        row(c, "Nationalitate", nationalitate);
        row(c, "Data numelui (dd.MM.yy)", dataNumelui);
        setBorder(new TitledBorder("Date personale"));
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the current grid row, then moves to
     * the next row. It resets gridx itself, so callers only need to set gridy once at the start.
     */
    private void row(GridBagConstraints c, String label, java.awt.Component field) {
        c.gridx = 0;
        add(new JLabel(label), c);
        c.gridx++;
        add(field, c);
        c.gridy++;
    }

    private static MDateEntryField dateField(String tooltip) {
        // Dates are shown and typed in DateFormats3.isoDateFormat, the same format the getters use
        // to parse them back.
        MDateEntryField field = new MDateEntryField(DateFormats3.isoDateFormat);
        // A new field starts on today's date.
        field.setValue(new Date());
        field.setEditable(true);
        MDefaultPullDownConstraints constraints = new MDefaultPullDownConstraints();
        constraints.firstDay = 2;
        constraints.changerStyle = 2;
        field.setConstraints(constraints);
        field.setToolTipText(tooltip);
        // Dates earlier than DateUtils.earliestDate() are not allowed.
        field.setMinimum(DateUtils.earliestDate());
        field.setShowTodayButton(true);
        return field;
    }

    /**
     * Empties every text field and removes the company selection. The two dates go back to today,
     * not to blank, so a cleared form still holds dates.
     */
    public final void clearFields() {
        numeField.setText("");
        prenumeField.setText("");
        persJuridice.setSelectedItem(null);
        telFixField.setText("");
        faxField.setText("");
        telMobilField.setText("");
        emailField.setText("");
        webField.setText("");
        loculNasterii.setText("");
        cetatenie.setText("");
        nationalitate.setText("");
        dataNasterii.setValue(new Date());
        dataNumelui.setValue(new Date());
    }

    public final void setLastName(String s) {
        numeField.setText(s);
    }

    public final void setFirstName(String s) {
        prenumeField.setText(s);
    }

    public final void setPhoneFix(String s) {
        telFixField.setText(s);
    }

    public final void setFax(String s) {
        faxField.setText(s);
    }

    public final void setPhoneMobile(String s) {
        telMobilField.setText(s);
    }

    public final void setEmail(String s) {
        emailField.setText(s);
    }

    public final void setWebsite(String s) {
        webField.setText(s);
    }

    public final void setCitizenship(String s) {
        cetatenie.setText(s);
    }

    public final void setNationality(String s) {
        nationalitate.setText(s);
    }

    public final void setBirthPlace(String s) {
        loculNasterii.setText(s);
    }

    /** A null date leaves the field as it is. */
    public final void setBirthDate(Date date) {
        // Null is skipped, so a missing stored date keeps whatever the field already shows, such
        // as today after clearFields.
        if (date != null) {
            dataNasterii.setValue(date);
        }
    }

    /** A null date leaves the field as it is. */
    public final void setNameDate(Date date) {
        if (date != null) {
            dataNumelui.setValue(date);
        }
    }

    public final Date getBirthDate() {
        // Parses the field's current text, so a date typed but not yet committed is read as typed;
        // what happens on unparseable text depends on DateUtils.parseDate.
        return DateUtils.parseDate(dataNasterii.getText(), DateFormats3.isoDateFormat);
    }

    public final Date getNameDate() {
        // Reads the name-day field's text the same way as getBirthDate.
        return DateUtils.parseDate(dataNumelui.getText(), DateFormats3.isoDateFormat);
    }
}
