/*
 * Read-only two-column table model over a Vector of AttributeValue rows. Column 0 shows the
 * attribute, column 1 its value, and setValueAt ignores edits.
 */
package unnamed;

import java.util.Vector;

public final class AttributeTableModel implements EditableTableModel {
   public Object getValueAt(int row, int column, Vector dataRows) {
      AttributeValue attr = (AttributeValue) dataRows.elementAt(row);
      // A null element in the Vector gives null in both columns instead of failing.
      if (attr == null) return null;
      switch (column) {
         case 0: return attr.attribute;
         case 1: return attr.value;
         default: return null;
      }
   }
   public boolean isCellEditable(int row, int column) {
      return false;
   }
   public void setValueAt(Object value, int row, int column, Vector dataRows) {
   }
}
