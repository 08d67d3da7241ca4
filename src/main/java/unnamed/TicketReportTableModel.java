/*
 * Read-only row adapter for the tickets report, mapping each Product3 row to five columns: name
 * with discount, code, price as currency, cost and date.
 */
package unnamed;

import java.util.Vector;

//table model for the rows of the tickets report
public final class TicketReportTableModel
  implements RowTableModel
{
  @Override
  public final Object getValueAt(int row, int column, Vector slist)
  {
    Product3 order = (Product3)slist.elementAt(row);
    
    //columns
    switch (column)
    {
      // Rows without a date show empty first and fifth columns; otherwise the first column joins
      // the name and the fixed-format discount with a comma.
      case 0: 
        //<name,discount>
        return order.date != null ? order.name + "," + AppUtils.formatFixed(order.discount) : "";
      case 1: 
        return order.code;
      case 2: 
        return AppUtils.formatCurrency(order.price);
      case 3: 
        return AppUtils.formatFixed(order.cost);
      case 4: 
        return order.date != null ? DateFormats3.dashDateFormat.format(order.date) : "";
    } 
    return null;
  }
  
  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }
  
  @Override
  public final void setValueAt(Object value, int row, int column, Vector rows) {}
  
}
