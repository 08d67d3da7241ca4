/*
 * Holds a form layout as plain fields. The three constraint strings default to empty and the field
 * list defaults to an empty ArrayList, so a layout read without them still yields non-null values.
 * getFields returns the list itself, so callers that change it change the header.
 */
package ro.ixsanix.utils.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The layout of an address form (read from JSON): the MigLayout constraints and the fields in
 * their order.
 */
public class AddressEditPanelHeader implements Serializable, ProguardKeepMethods, ProguardKeepNames {
  String layoutConstraints = "";
  String columnConstraints = "";
  String rowConstraints = "";
  List<AddressEditPanelField> fields = new ArrayList<AddressEditPanelField>();

  public String getLayoutConstraints() {
    return layoutConstraints;
  }

  public String getColumnConstraints() {
    return columnConstraints;
  }

  public String getRowConstraints() {
    return rowConstraints;
  }

  public List<AddressEditPanelField> getFields() {
    return fields;
  }
}
