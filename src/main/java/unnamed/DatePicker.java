/*
 * Wraps an MDateEntryField in a titled panel using the dot short date format, and turns any read
 * failure into null.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import mseries.ui.MDateEntryField;

/**
 * A titled date field, starting on today's date unless told to start empty.
 */
public class DatePicker extends JPanel {

    /**
     * Public so callers can reach the field directly, e.g. to add listeners.
     */
    public MDateEntryField dataChooser;

    public DatePicker(String title) {
        // The one-argument form fills in today's date.
        this(title, true);
    }

    public DatePicker(String title, boolean startToday) {
        super(new BorderLayout());
        setBorder(new TitledBorder(title));
        dataChooser = new MDateEntryField(DateFormats3.dotShortDateFormat);
        if (startToday) {
            // Otherwise the field starts with no value, and getDate returns null until one is set.
            dataChooser.setValue(new Date());
        }
        add(dataChooser, BorderLayout.CENTER);
    }

    /**
     * The chosen date, or null when the field holds no valid date.
     */
    public Date getDate() {
        try {
            // Any exception from the field, including unreadable text, is caught below.
            return dataChooser.getValue();
        } catch (Exception e) {
            return null;
        }
    }

    public void setDate(Date date) {
        dataChooser.setValue(date);
    }
}
