/*
 * Chooser showing one button per item in a grid four columns wide. Clicking a button stores that
 * item in selected and disposes the dialog through ChoiceButtonListener. selected stays null
 * unless a button is clicked.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class SubscriptionChooserDialog extends BaseDialog {

    public Object selected = null;

    public SubscriptionChooserDialog(final Vector items) {
        super("Alegeti abonamentul");
        final SubscriptionChooserDialog dialog2 = this;
        setLayout(new GridBagLayout());
        final GridBagConstraints g = new GridBagConstraints();
        g.fill = GridBagConstraints.BOTH;
        g.insets = new Insets(10, 10, 10, 10);
        g.weightx = 1.0;
        g.weighty = 1.0;
        g.gridheight = 1;
        g.gridwidth = 1;
        g.anchor = GridBagConstraints.CENTER;
        final int startId = 0;
        g.gridx = startId;
        g.gridy = startId;

        g.weightx = 0;
        g.weighty = 0;

        // The empty label receives the initial focus, so no choice button starts out focused.
        final JLabel label = new JLabel("");
        dialog2.add(label, g);

        g.weightx = 1.0;
        g.weighty = 1.0;

        for (Object item : items) {
            // The HTML blank lines above and below make each button taller around the item's
            // centered toString text.
            final JButton jButton = new JButton("<html><center>&nbsp;<br>" + item.toString() + "<br>&nbsp;</center></html>");
            jButton.addActionListener(new ChoiceButtonListener(dialog2, item));
            dialog2.add(jButton, g);
            // Columns wrap after four: gridx runs from 0 to 3, then resets as gridy advances; with
            // 6 items the buttons fill row 0 and the first two cells of row 1.
            g.gridx++;
            if (g.gridx == 4) {
                g.gridx = startId;
                g.gridy++;
            }
        }

        dialog2.pack();
        label.requestFocusInWindow();
        dialog2.setScreenRatio(2.0, 2.0);
        dialog2.setVisible(true);

    }
}
