/*
 * Read-only table model that maps columns 0 to 7 of each CentralizatorRow to display values, with
 * the four amounts formatted through AppUtils.formatFixed.
 */
package unnamed;

import java.util.Vector;

public final class CentralizatorTableModel implements RowTableModel {
  @Override
  public final void setValueAt(Object value, int x, int y, Vector rows) {
  }

  @Override
  public final boolean isCellEditable(int row, int column) {
    return false;
  }

  @Override
  public final Object getValueAt(int x, int y, Vector rows) {
    // x is the index into rows and y the column; a column outside 0 to 7 yields null. The column
    // order matches the print model and the sheet exporter.
    CentralizatorRow row = (CentralizatorRow) rows.elementAt(x);
    Object value = null;

    switch (y) {
      case 0:
        value = row.name;
        break;
      case 1:
        value = row.type;
        break;
      case 2:
        value = row.reference;
        break;
      case 3:
        value = row.count + "";
        break;
      case 4:
        value = AppUtils.formatFixed(row.total);
        break;
      case 5:
        value = AppUtils.formatFixed(row.paid);
        break;
      case 6:
        value = AppUtils.formatFixed(row.balance);
        break;
      case 7:
        value = AppUtils.formatFixed(row.debt);
        break;
    }
    return value;
  }
}
