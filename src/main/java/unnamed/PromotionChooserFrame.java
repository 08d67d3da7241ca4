/*
 * Dialog titled "Alegeti promotia" with one button per promotion, four to a row. The choice is
 * recorded in selected, which stays -1 if nothing is picked. Each button's PromotionButtonListener
 * receives this dialog and its promotion.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class PromotionChooserFrame extends BaseDialog {
    public int selected;
    
    public PromotionChooserFrame(final Vector entries) {
        super("Alegeti promotia");
        this.selected = -1;
        this.setLayout(new GridBagLayout());
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // fill 1 is GridBagConstraints.BOTH and anchor 10 is CENTER.
        gridBagConstraints.fill = 1;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.anchor = 10;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        // The empty label, with zero weight, is placed first and takes the focus after pack, so no
        // promotion button starts focused.
        final JLabel label = new JLabel("");
        this.add(label, gridBagConstraints);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Buttons begin at column 0 of row 0; with 6 promotions, four fill row 0 and two go to row
        // 1.
        for (final Promotion comboOption2 : (Vector<Promotion>) entries) {
            final JButton button = new JButton("<html><center>&nbsp;<br>" + comboOption2.name + "<br>&nbsp;</center></html>");
            button.addActionListener(new PromotionButtonListener(this, comboOption2));
            this.add(button, gridBagConstraints);
            ++gridBagConstraints.gridx;
            // four buttons per row
            if (gridBagConstraints.gridx == 4) {
                gridBagConstraints.gridx = 0;
                ++gridBagConstraints.gridy;
            }
        }
        this.pack();
        label.requestFocusInWindow();
        this.setScreenRatio(2.0, 2.0);
        this.setVisible(true);
    }
}
