/*
 * Maps a vector of ConfigEntry rows onto two table columns: the name, read-only, and the value,
 * editable.
 */
package unnamed;

import java.util.Vector;

/**
 * Used for producing the Groups Selection Table
 *
 */
public final class GroupTableModel implements RowTableModel {
  public Object getValueAt(final int rowIndex, final int columnIndex, final Vector data) {

    // The row is cast to ConfigEntry, so any other element type throws ClassCastException.
    final ConfigEntry field = (ConfigEntry) data.elementAt(rowIndex);
    switch (columnIndex) {
    case 0:

      return field.name;
    case 1:

      return field.value;
    default:
      return "";
    }
  }

  public boolean isCellEditable(final int rowIndex, final int columnIndex) {
    switch (columnIndex) {
    case 0:
      return false;
    case 1:
      return true;
    default:
      return false;
    }
  }

  @Override public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    final ConfigEntry config = (ConfigEntry) data.elementAt(rowIndex);
    switch (columnIndex) {
    case 0:
      return;
    case 1:
      // Only column 1 writes back; aValue is cast to String, so another type throws
      // ClassCastException and null clears the value.
      config.value = (String) aValue;
      break;
    default:
      break;
    }
  }
}
