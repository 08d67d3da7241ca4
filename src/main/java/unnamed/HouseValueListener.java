/*
 * Asks for an amount, with "0" prefilled, and passes the parsed double to the owner's showWeight.
 * Text that Validators.correctDouble rejects shows an error dialog instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class HouseValueListener implements ActionListener {
  HouseValueListener(TableActionsPanel owner, JPanel panel) {
    this.owner = owner;
    this.panel = panel;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    String value = JOptionPane.showInputDialog(this.panel, InterfaceStrings.valoareIncarcaCasa, "0");
    // Validation runs before parsing, so parseDouble only sees text the validator accepted.
    if (!Validators.correctDouble(value)) {
      LoggerFactory$1.errorDialog(this.panel, "Valoare incorecta", InterfaceStrings.nuPotContinua);
      return;
    } 
    double value1 = NumberParser.parseDouble(value);
    this.owner.logic.showWeight(value1);
  }
  
  private TableActionsPanel owner;
  
  private JPanel panel;
}
