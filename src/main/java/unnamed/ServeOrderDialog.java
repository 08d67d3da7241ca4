/*
 * Shows one button per CodeDescriptionPair, five to a row. Each button is labelled with the pair's
 * description, padded by a blank line above and below. Pressing a button stores its code in
 * idServire and disposes the dialog.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;

public final class ServeOrderDialog extends BaseDialog
{

  /**
   * Stays -1 when the dialog closes without a button being pressed.
   */
  public int idServire = -1;
  
  public ServeOrderDialog(Vector pairs)
  {
    super("Ordine servire");
    final ServeOrderDialog dialog = this;
    setLayout(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = new Insets(10, 10, 10, 10);
    gc.weightx = 1;
    gc.weighty = 1;
    gc.gridheight = 1;
    gc.gridwidth = 1;
    gc.anchor = GridBagConstraints.CENTER;
    gc.gridx = 0;
    gc.gridy = 0;
    for (int i = 0; i < pairs.size(); i++)
    {
      CodeDescriptionPair pair = (CodeDescriptionPair) pairs.elementAt(i);
      JButton button = new JButton("<html><center>&nbsp;<br>" + pair.description + "<br>&nbsp;</center></html>");
      button.addActionListener(new ServeOrderButtonListener(dialog, pair));
      add(button, gc);
      gc.gridx++;
      // Wraps after five buttons, e.g. the sixth lands in column 0 of the next row.
      if (gc.gridx == 5)
      {
        gc.gridx = 0;
        gc.gridy++;
      }
    }
    pack();
    setScreenRatio(2.0, 2.0);
    setVisible(true);
  }

}
