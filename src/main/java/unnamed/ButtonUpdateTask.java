/*
 * Runs after an action button's action, copying the value of each field the button declares it
 * updates from the address into that field's text field, then refreshing the full address.
 */
package unnamed;

import javax.swing.JTextField;

final class ButtonUpdateTask implements Runnable {
  private ActionButtonListener listener;
  ButtonUpdateTask(ActionButtonListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    for (AddressField updateField:listener.fieldDefinition.getUpdateOtherFields()) {
      JTextField updatedField;
      String updatedValue;
      // Fields without a text field, such as combos, and fields with a null value are skipped, so
      // their screen text stays unchanged.
      if (
          ((updatedField=listener.panel.fieldsMap.get(updateField))!=null) &&
              ((updatedValue=listener.address.getField(updateField))!=null)
          ) {
        updatedField.setText(updatedValue);
      }
    }

    listener.panel.refreshFullAddress(listener.address);
  }
}
