/*
 * Asks for a label, adds an empty StructuredAddress under it to the panel's added list and redraws
 * the visible addresses.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;
import ro.ixsanix.utils.address.StructuredAddress;

/**
 * Adds a new, empty address under the label the user gives; it is filled in by editing it.
 */
public final class AddAddressListener implements ActionListener {
  private final AddressesPanelMultiLineReadOnly panel;

  public AddAddressListener(AddressesPanelMultiLineReadOnly panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String label = JOptionPane.showInputDialog(panel, "Eticheta adresei", "Adresa noua", JOptionPane.QUESTION_MESSAGE);
    // Cancel gives null and a blank label is refused, so no unlabeled address is added; the label
    // is stored trimmed.
    if (label == null || label.trim().isEmpty()) {
      return;
    }
    panel.added.add(new MarkableLabeledAddress(new StructuredAddress(), label.trim()));
    // Refreshing is needed for the new entry to show.
    AddressesPanelMultiLineReadOnly.refreshVisibleAddresses(panel);
  }
}
