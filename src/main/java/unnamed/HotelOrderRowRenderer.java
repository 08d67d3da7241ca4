package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Colors order rows by flag; later checks override earlier ones, and yellow for enabled wins.
 */
final class HotelOrderRowRenderer extends DefaultTableCellRenderer
{
   final HotelOrderPanel orderPanel;

   HotelOrderRowRenderer(HotelOrderPanel orderPanel)
   {
      this.orderPanel = orderPanel;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column)
   {
      if (value == null)
         value = "";
      setText(String.valueOf(value));

      Color C = Color.WHITE;
      boolean papa = false;

      Color F = Color.BLACK;

      // Rows past the model's count, if any, keep the default white.
      if (row < orderPanel.orderTm.getRowCount())
      {
         PromoItem sl = orderPanel.orderTm.getSale(row);
         if (sl.required)
         {
            C = Color.WHITE;
            papa = true;
            if (sl.applyOnce)
            {
               C = Color.GREEN;
               papa = true;
            }
         }
         // With applyOnce alone the row is red; with both required and applyOnce it is green.
         if (sl.applyOnce)
         {
            C = Color.GREEN;
            papa = true;
            if (!sl.required)
            {
               C = Color.RED;
               papa = true;
            }
         }
         if (sl.enabled)
         {
            C = Color.YELLOW;
            papa = true;
         }
         // Column 3 of a row with no flags set is shown gray.
         if (column == 3 && !papa)
            C = new Color(204, 204, 204);
      }

      setBackground(C);
      setForeground(F);
      return this;
   }

}
