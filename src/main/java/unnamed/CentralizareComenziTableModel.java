/*
 * Read-only table model for the order summary, where each row is a SalesLine and six columns show
 * its category, subcategory, product name, quantity, unit price and total.
 */
package unnamed;

import java.util.Vector;

/**
 * Columns of the order summary report (one sales line per row): section, category, product,
 * units, unit price and value. Read-only.
 */
public final class CentralizareComenziTableModel implements RowTableModel {

  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
    SalesLine line = (SalesLine) data.elementAt(rowIndex);
    switch (columnIndex) {
      case 0:
        return line.category;
      case 1:
        return line.subcategory;
      case 2:
        return line.productName;
      case 3:
        // Numbers are boxed as Double; any column index outside 0 to 5 gives null.
        return Double.valueOf(line.quantity);
      case 4:
        return Double.valueOf(line.unitPrice);
      case 5:
        return Double.valueOf(line.total);
      default:
        return null;
    }
  }
}
