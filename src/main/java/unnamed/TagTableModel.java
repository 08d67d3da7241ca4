/*
 * Read-only row model in which every cell shows the label of the Tag at that row, whatever the
 * column asked for; setValueAt ignores edits.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.utils.tags.Tag;

/**
 * The tags list: one column, the tag's label.
 */
public final class TagTableModel implements RowTableModel {
  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
    return ((Tag) data.elementAt(rowIndex)).getLabel();
  }
}
