/*
 * Supplies display values for a read-only table of DocumentRow entries. The column index selects a
 * row field: text fields are returned as they are and numeric fields are formatted as strings.
 */
package unnamed;

import java.util.Vector;

public final class IntrariRowValues implements RowTableModel
{

  @Override
  public final Object getValueAt(
    int rowIndex,
    int colIndex,
    Vector rows)
  {
    // rowIndex must be within the vector, and its element must be a DocumentRow.
    final DocumentRow row = (DocumentRow) rows.elementAt( rowIndex );
    switch (colIndex)
    {
      case 0:
        return row.code;
      case 1:
        return row.name;
      case 2:
        return row.categoryCode;
      case 3:
        return row.unit;
      case 4:
        return row.category;
      case 5:
        return row.description;
      case 6:
        // Only the VAT amount uses currency formatting; the other numbers use fixed formatting.
        return AppUtils.formatCurrency(row.vatAmount);
      case 7:
        return AppUtils.formatFixed(row.quantity);
      case 8:
        return AppUtils.formatFixed(row.netValue);
      case 9:
        return AppUtils.formatFixed(row.total);
      case 10:
        return AppUtils.formatFixed(row.unitPrice);
      case 11:
        return AppUtils.formatFixed(row.grossValue);
      case 12:
        return AppUtils.formatFixed(row.discount);
      case 13:
        return AppUtils.formatFixed(row.vatRate);
      default:
        // Columns outside 0 to 13 give null.
        return null;
    }
  }

  @Override
  public final void setValueAt( Object value, int rowIndex, int colIndex, Vector rows )
  {
    ;
  }

  @Override
  public final boolean isCellEditable( int rowIndex, int colIndex )
  {
    return false;
  }
}
