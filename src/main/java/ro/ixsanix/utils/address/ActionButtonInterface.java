/*
 * Implementations give the caption through getButtonText and run doAction with whatever parameter
 * the form passes.
 */
package ro.ixsanix.utils.address;

/**
 * A button an address form shows beside a field (AddressEditPanelField.buttonClassname): its
 * caption and the action it runs on the address being edited.
 */
public interface ActionButtonInterface {
  void doAction(Object parameter);

  String getButtonText();
}
