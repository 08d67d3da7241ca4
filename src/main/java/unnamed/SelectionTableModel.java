/*
 * Maps a vector of GroupMember rows onto two columns: a read-only name and an editable selected
 * flag.
 */
package unnamed;

import java.util.Vector;

public final class SelectionTableModel implements RowTableModel {

  @Override public Object getValueAt(int rowIndex, int columnIndex, Vector data) {

    // The row is cast to GroupMember, so any other element type throws ClassCastException.
    final GroupMember field = (GroupMember) data.elementAt(rowIndex);
    switch (columnIndex) {
    case 0:

      return field.name;
    case 1:

      return field.selected;
    default:
      return "";
    }
  }

  @Override public boolean isCellEditable(int rowIndex, int columnIndex) {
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
    final GroupMember config = (GroupMember) data.elementAt(rowIndex);
    switch (columnIndex) {
    case 0:
      return;
    case 1:
      // aValue is cast to Boolean, so any other type throws ClassCastException; column 0 and
      // unknown columns are never written.
      config.selected = (Boolean) aValue;
      break;
    default:
      break;
    }
  }
}
