/*
 * Lets the user enter an hours and minutes pair, which DiskTask and NetworkCheckTask read through
 * TimeSource to set their refresh delay. The row shows " la ", an hours field, " ore ", a minutes
 * field and " min ". Both fields start at 0. setValues loads values into them, and
 * setFieldsEditable locks or unlocks them, marking the state with a green or red border.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public final class TimePanel extends JPanel implements TimeSource
{
    /**
     * Uses an integer-only format, so typed decimals are not kept as fractions.
     */
    private JFormattedTextField hoursField;
    /**
     * Uses a general number format, so a fractional value can be committed. getMinutes truncates
     * it, e.g. 2.7 becomes 2.
     */
    private JFormattedTextField minutesField;
    /**
     * Shared by all instances; green marks editable fields and red marks locked ones.
     */
    private static final Border greenBorder = new LineBorder(Color.GREEN);
    private static final Border redBorder = new LineBorder(Color.RED);

    public TimePanel()
    {
        TimePanel t = this;
        t.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(1,1,1,1);
        t.add(new JLabel(" la "), gridBagConstraints);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        t.hoursField = new JFormattedTextField(NumberFormat.getIntegerInstance());
        t.hoursField.setValue(0);
        t.hoursField.setColumns(3);
        // Sets the minimum to the preferred width of three columns, so GridBagLayout cannot shrink
        // the field to nothing.
        t.hoursField.setMinimumSize(t.hoursField.getPreferredSize());
        t.add(t.hoursField, gridBagConstraints);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        t.add(new JLabel(" ore "), gridBagConstraints);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        t.minutesField = new JFormattedTextField(NumberFormat.getNumberInstance());
        t.minutesField.setValue(0);
        t.minutesField.setColumns(3);
        t.minutesField.setMinimumSize(t.minutesField.getPreferredSize());
        t.add(t.minutesField, gridBagConstraints);
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        t.add(new JLabel(" min "), gridBagConstraints);
    }

    /**
     * Negative inputs are clamped to 0. For example, setValues(-1, 30) shows 0 hours and 30
     * minutes.
     */
    public final void setValues(int hours, int minutes)
    {
        hoursField.setValue(Math.max(0, hours));
        minutesField.setValue(Math.max(0, minutes));
    }

    public final int getHours()
    {
        try
        {
            // getValue returns the last committed value, not uncommitted typing. A value that is
            // not a Number, or is null, is caught and read as 0.
            return ((Number)hoursField.getValue()).intValue();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return 0;
        }
    }
    public final int getMinutes()
    {
        try
        {
            // Same rule as getHours: a failed read gives 0, which makes the tasks fall back to
            // their interval floor.
            return ((Number)minutesField.getValue()).intValue();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Editability and border color always change together, on both fields.
     */
    public final void setFieldsEditable(boolean editable)
    {
        hoursField.setEditable(editable);
        hoursField.setBorder(editable ? greenBorder : redBorder);
        minutesField.setEditable(editable);
        minutesField.setBorder(editable ? greenBorder : redBorder);
    }
}
