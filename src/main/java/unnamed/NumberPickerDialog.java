/*
 * A picker that shows one large button per number in the given vector, laid out four per row. The
 * pressed number is recorded in selected through NumberSelectListener. The constructor builds,
 * packs, sizes and shows the dialog, and selected stays -1 until a button is pressed.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class NumberPickerDialog extends BaseDialog
{
    /**
     * Holds -1 until a number button is pressed, then that number.
     */
    int selected;

    public NumberPickerDialog(final Vector vector, final String title) {
        super(title);
        this.selected = -1;
        this.setLayout(new GridBagLayout());
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The empty label uses zero weights and receives the initial focus. Weights go back to 1.0
        // for the buttons so they share the extra space.
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        final JLabel component = new JLabel("");
        this.add(component, gridBagConstraints);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        final Iterator<Integer> iterator = ((Vector<Integer>) vector).iterator();
        while (iterator.hasNext()) {
            final Integer n = iterator.next();
            final JButton button = new JButton("<html><center>&nbsp;<br>" + n.toString() + "<br>&nbsp;</center></html>");
            button.addActionListener(new NumberSelectListener(this, n));
            this.add(button, gridBagConstraints);
            // Buttons fill columns 0 to 3, and after the fourth the row advances; for example, the
            // fifth number starts row 1 at column 0.
            gridBagConstraints.gridx++;
            if (gridBagConstraints.gridx != 4) {
                continue;
            }
            gridBagConstraints.gridx = 0;
            ++gridBagConstraints.gridy;
        }
        this.pack();
        component.requestFocusInWindow();
        this.setScreenRatio(2.0, 2.0);
        this.setVisible(true);
    }
}
