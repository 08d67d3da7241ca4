/*
 * Renders every cell of the hotel order table from the PromoItem at that row, as text plus a
 * background chosen from its required, applyOnce and enabled flags.
 */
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
      // A null value shows as empty text rather than "null".
      if (value == null)
         value = "";
      setText(String.valueOf(value));

      Color background = Color.WHITE;
      boolean flagged = false;

      // Foreground is always black, and the colors ignore isSelected and hasFocus, so selected
      // rows look the same as others.
      Color foreground = Color.BLACK;

      // Rows past the model's count, if any, keep the default white.
      if (row < orderPanel.orderTm.getRowCount())
      {
         PromoItem sl = orderPanel.orderTm.getSale(row);
         // Required alone stays white but counts as flagged, which keeps column 3 from turning
         // gray.
         if (sl.required)
         {
            background = Color.WHITE;
            flagged = true;
            if (sl.applyOnce)
            {
               background = Color.GREEN;
               flagged = true;
            }
         }
         // With applyOnce alone the row is red; with both required and applyOnce it is green.
         if (sl.applyOnce)
         {
            background = Color.GREEN;
            flagged = true;
            if (!sl.required)
            {
               background = Color.RED;
               flagged = true;
            }
         }
         // For example, a row with required, applyOnce and enabled all set ends up yellow, not
         // green.
         if (sl.enabled)
         {
            background = Color.YELLOW;
            flagged = true;
         }
         // Column 3 of a row with no flags set is shown gray.
         if (column == 3 && !flagged)
            background = new Color(204, 204, 204);
      }

      setBackground(background);
      setForeground(foreground);
      return this;
   }

}
