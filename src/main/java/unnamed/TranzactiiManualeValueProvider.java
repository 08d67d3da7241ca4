/*
 * Supplies read-only table cells from a Vector of FisaClientRow. The row index picks the element,
 * and columns 0 to 5 map to notes, formatted balance, formatted paid, reference, name and code.
 * Edits are refused and setValueAt ignores writes.
 */
package unnamed;

import java.util.Vector;

public final class TranzactiiManualeValueProvider implements RowTableModel
{
   @Override
   public final void setValueAt(Object obj, int row, int col, Vector me)
   {
   }

   @Override
   public final boolean isCellEditable(int i, int j)
   {
      return false;
   }

   @Override
   public final Object getValueAt(int row, int col, Vector collection)
   {
      FisaClientRow rez = (FisaClientRow) collection.elementAt(row);
      switch (col)
      {
         case 0:
            return rez.notes;
         case 1:
            return AppUtils.formatFixed(rez.balance);
         case 2:
            return AppUtils.formatFixed(rez.paid);
         case 3:
            return rez.reference;
         case 4:
            return rez.name;
         case 5:
            return rez.code;
      }
      return null;
   }
}
