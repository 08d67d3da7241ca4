/*
 * Read-only table model for FestiveTabel3. Every cell is FestiveTabel3.formatCell applied to an
 * InventoryRow, no cell is editable, and setValueAt ignores every edit. The constructor does not
 * keep its table argument.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel3;

public final class InventoryTableModel implements RowTableModel {

  public InventoryTableModel(FestiveTabel3 tabel) {
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
    return FestiveTabel3.formatCell((InventoryRow) data.elementAt(rowIndex), columnIndex);
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
  }
}
