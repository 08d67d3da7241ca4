/*
 * Forwards each combo box action event to the panel's applyComboSelection, so changing the
 * selection writes the chosen item into the address and refreshes the full address and the
 * mandatory-field status.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ro.ixsanix.utils.address.AddressEditPanelField;

final class ComboChangeListener implements ActionListener {
  private JComboBox box;
  private AddressEditPanelField fieldDefinition;
  private AddressEditPanel panel;

  ComboChangeListener(AddressEditPanel panel,JComboBox comboBox, AddressEditPanelField field) {
    this.panel = panel;
    box = comboBox;
    fieldDefinition = field;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    panel.applyComboSelection(box, fieldDefinition);
  }
}
