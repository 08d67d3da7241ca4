/*
 * Shows one button per PaymentType in the given vector, four to a row. A click stores that type in
 * selected and closes the dialog through ChooserButtonListener; selected starts as null and is set
 * here only by those listeners.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class SelectionDialog extends BaseDialog {
  public PaymentType selected = null;

  public SelectionDialog(Vector paymentTypes) {
    super("Alegeti tipul de plata");
    this.setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 0.0D;
    gridBagConstraints.weighty = 0.0D;
    // The empty, zero-weight label gets focus after pack, so no payment button starts out focused.
    JLabel jLabel = new JLabel("");
    this.add(jLabel, gridBagConstraints);
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;

    for(Iterator iterator = paymentTypes.iterator(); iterator.hasNext();) {
      PaymentType current = (PaymentType)iterator.next();
      JButton theButton = new JButton("<html><center>&nbsp;<br>" + current.label + "<br>&nbsp;</center></html>");
      theButton.addActionListener(new ChooserButtonListener(this, current));
      this.add(theButton, gridBagConstraints);
      ++gridBagConstraints.gridx;
      // Wraps after four columns: for example, six types put four buttons on row 0 and two on row
      // 1.
      if(gridBagConstraints.gridx == 4) {
        gridBagConstraints.gridx = 0;
        ++gridBagConstraints.gridy;
      }
    }

    this.pack();
    jLabel.requestFocusInWindow();
    this.setScreenRatio(2.0D, 2.0D);
    this.setVisible(true);
  }
}
