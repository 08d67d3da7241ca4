/*
 * Every cell is read-only and setValueAt does nothing; getValueAt ignores the column and shows
 * String.valueOf of the row's element, so a null element reads "null".
 */
package unnamed;

import java.util.Vector;

/**
 * The address list: one read-only column with each address as text (label: address).
 */
public final class AddressListModel implements RowTableModel {
  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
    return String.valueOf(data.elementAt(rowIndex));
  }
}
