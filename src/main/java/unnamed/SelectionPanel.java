/*
 * Panel of toggle buttons, six to a row, one per option, for picking several options at once.
 * selectedItems starts as a copy of the given selection, so the caller's vector is not changed.
 * toggleSelection adds or removes an option and recolours its button.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class SelectionPanel extends JPanel {
  /**
   * Stays an empty vector when no initial selection is passed.
   */
  public Vector selectedItems = new Vector();

  public SelectionPanel(Vector options, Vector selection)
  {
    if (selection != null) this.selectedItems = new Vector(selection);

    this.setLayout(new GridBagLayout());
    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.fill = GridBagConstraints.BOTH;
    gbc1.insets = new Insets(10, 10, 10, 10);
    gbc1.weightx = 1.0D;
    gbc1.weighty = 1.0D;
    gbc1.gridheight = 1;
    gbc1.gridwidth = 1;
    gbc1.anchor = GridBagConstraints.CENTER;
    gbc1.gridx = 0;
    gbc1.gridy = 0;
    gbc1.weightx = 0.0D;
    gbc1.weighty = 0.0D;

    JLabel cNull = new JLabel("");
    this.add(cNull, gbc1);

    gbc1.weightx = 1.0D;
    gbc1.weighty = 1.0D;
    for (Object option : options) {

      JButton b = new JButton("<html><center>&nbsp;<br>" + option.toString() + "<br>&nbsp;</center></html>");
      b.addActionListener(new OptionToggleListener(this, option, b));

      JButton button = b;

      // The starting colour follows membership by equals, so options already in the selection
      // start red.
      if (this.selectedItems.contains(option)) button.setForeground(Color.RED);

      this.add(b, gbc1);
      gbc1.gridx += 1;
      if (gbc1.gridx == 6) {
        gbc1.gridx = 0; gbc1.gridy += 1;
      }
    }
    cNull.requestFocusInWindow();
    this.setVisible(true);
  }

  // Selected items are shown in red; clicking toggles the item in or out of the selection.
  void toggleSelection(Object option, JButton button)
  {
    // Vector.remove drops only the first equal element. If the initial selection held an option
    // twice, it stays in selectedItems after one click, although its button turns black.
    if (this.selectedItems.contains(option)) {
      this.selectedItems.remove(option);
      button.setForeground(Color.BLACK);
      return;
    }
    this.selectedItems.add(option);
    button.setForeground(Color.RED);
  }
}
