/*
 * Read-only table model that exposes columns 0 to 4 of each FisaClientRow and formats the three
 * amounts with AppUtils.formatFixed.
 */
package unnamed;

import java.util.Vector;

public final class FisaClientTableModel implements RowTableModel {
  @Override
  public final void setValueAt(Object value, int x, int y, Vector rows) {
  }

  @Override
  public final boolean isCellEditable(int row, int column) {
    return false;
  }

  @Override
  public final Object getValueAt(int x, int y, Vector rows) {
    // x selects the element of rows and y the column; any other column yields null.
    FisaClientRow row = (FisaClientRow) rows.elementAt(x);
    Object value = null;

    switch (y) {
      case 0:
        value = row.name;
        break;
      case 1:
        value = AppUtils.formatFixed(row.balance);
        break;
      case 2:
        value = AppUtils.formatFixed(row.paid);
        break;
      case 3:
        value = row.reference;
        break;
      case 4:
        value = AppUtils.formatFixed(row.debt);
        break;
    }
    return value;
  }
}
