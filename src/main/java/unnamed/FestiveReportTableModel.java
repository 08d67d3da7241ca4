/*
 * Read-only table model showing each FestiveReportRow as date, name, price, total and quantity.
 */
package unnamed;

import java.util.Vector;

public final class FestiveReportTableModel implements RowTableModel {
   @Override
   public final void setValueAt(Object val, int row, int column, Vector rows) {
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   @Override
   public final Object getValueAt(int row, int column, Vector rows) {
      FestiveReportRow frr = (FestiveReportRow)rows.elementAt(row);
      switch (column) {
         case 0:
            // Dates use the dash date format, and the numeric columns go through
            // AppUtils.formatFixed.
            return DateFormats3.dashDateFormat.format(frr.date);
         case 1:
            return frr.name;
         case 2:
            return AppUtils.formatFixed(frr.price);
         case 3:
            return AppUtils.formatFixed(frr.total);
         case 4:
            return AppUtils.formatFixed(frr.quantity);
         // Columns past 4 yield null.
         default:
            return null;
      }
   }
}
