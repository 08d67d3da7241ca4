/*
 * Runnable form of the same combo-to-address update. AddressEditPanel queues it after construction
 * so each combo's initial selection reaches the address without any user action.
 */
package unnamed;

import javax.swing.JComboBox;

import ro.ixsanix.utils.address.AddressEditPanelField;

final class ComboRefreshTask implements Runnable {
  private JComboBox box;
  private AddressEditPanelField fieldDefinition;
  private AddressEditPanel panel;

  ComboRefreshTask(AddressEditPanel panel,JComboBox comboBox, AddressEditPanelField field) {
    this.panel = panel;
    box = comboBox;
    fieldDefinition = field;
  }

  @Override
  public final void run() {
    panel.applyComboSelection(box, fieldDefinition);
  }
}
