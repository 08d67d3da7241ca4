/*
 * Column logic for a table whose row data the caller passes in on each read and write, plus
 * per-cell editability.
 */
package unnamed;

import java.util.Vector;

public interface RowTableModel {
  void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data);

  boolean isCellEditable(int rowIndex, int columnIndex);

  Object getValueAt(int rowIndex, int columnIndex, Vector data);
}
