/*
 * Supplies read-only cell values for the production table, where each row is a ProductionRecord.
 * Columns 0 to 5 give the index, product name and unit, the price as currency, and the quantity
 * and total as fixed-point text.
 */
package unnamed;

import java.util.Vector;

public final class ProductionTableModel implements RowTableModel
{

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex, Vector rows)
  {
    ProductionRecord record = (ProductionRecord) rows.elementAt(rowIndex);
    switch (columnIndex)
    {
    case 0:
      return record.index;
    case 1:
      return record.productName;
    case 2:
      return record.unit;
    case 3:
      return AppUtils.formatCurrency(record.unitPriceWithVat);
    case 4:
      return AppUtils.formatFixed(record.quantity);
    case 5:
      return AppUtils.formatFixed(record.total);
    default:
      // Columns past 5 show null.
      return null;
    }
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }

  /**
   * Edits are ignored, matching isCellEditable always returning false.
   */
  @Override
  public final void setValueAt(Object o, int row, int column, Vector vector)
  {
  }
}
