/*
 * RowTableModel for a table of FestiveItem rows, whose values are read straight from the row
 * objects the caller passes in.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only columns of a festive line: course, product, quantity, price and value. The add
 * listener keeps the typed price in quantity and the typed quantity in unitPrice, so they are
 * shown the other way round.
 */
public final class ItemsCallback implements RowTableModel {
   /**
    * This does nothing, which matches isCellEditable always returning false.
    */
   @Override
   public final void setValueAt(Object value, int row, int column, Vector rows) {
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   @Override
   public final Object getValueAt(int row, int column, Vector rows) {
      // The row must be a FestiveItem, or the cast fails. Columns 2 to 4 go through
      // AppUtils.formatFixed, and any column above 4 gives null.
      FestiveItem item = (FestiveItem)rows.elementAt(row);
      switch (column) {
         case 0:
            return item.categoryName;
         case 1:
            return item.productName;
         case 2:
            return AppUtils.formatFixed(item.unitPrice);
         case 3:
            return AppUtils.formatFixed(item.quantity);
         case 4:
            return AppUtils.formatFixed(item.total);
         default:
            return null;
      }
   }
}
