/*
 * Read-only six-column table model over SalesLine rows: name, code, unit, then quantity, unit
 * price and total.
 */
package unnamed;

import java.util.Vector;

public final class SalesLineTableModel implements EditableTableModel {

   public Object getValueAt(int row, int column, Vector dataRows) {
      SalesLine sl = (SalesLine) dataRows.elementAt(row);
      if (sl == null) return null;
      switch (column) {
         case 0: return sl.name;
         case 1: return sl.code;
         case 2: return sl.unit;
         // Numeric columns are boxed as Double objects, not formatted text. A null row gives null
         // in every column.
         case 3: return new Double(sl.quantity);
         case 4: return new Double(sl.unitPrice);
         case 5: return new Double(sl.total);
         default: return null;
      }
   }

   public boolean isCellEditable(int row, int column) {
      return false;
   }

   public void setValueAt(Object obj, int row, int column, Vector dataRows) {
   }
}
