/*
 * Gives a report printer the columns and cell text for the outgoing-lines panel. Column names come
 * from RaportIesiriPanel.columnHeaders, and the table name and print criteria come from the panel
 * passed in.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

public final class OutgoingReportTableModel implements ReportModel {
   private RaportIesiriPanel panel;

   public OutgoingReportTableModel(RaportIesiriPanel panel) {
      this.panel = panel;
   }

   @Override
   public final int getCount() {
      // The count is fixed at 8 whatever the header array's length.
      String[] headers = RaportIesiriPanel.columnHeaders;
      return 8;
   }

   @Override
   public final int getFieldLength(int index) {
      return 1;
   }

   @Override
   public final String getFieldName(int index) {
      // An index outside columnHeaders throws ArrayIndexOutOfBoundsException.
      return RaportIesiriPanel.columnHeaders[index];
   }

   @Override
   public final String getLabelFor(int index) {
      return "";
   }

   @Override
   public final String getTableName() {
      return this.panel.getName();
   }

   @Override
   public final Hashtable getFieldsMap() {
      return RaportIesiriPanel.getPrintCriteria(this.panel);
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   /**
    * Each row value is cast to OutgoingLine, so a row of any other type throws ClassCastException. An
    * unknown column gives null.
    */
   @Override
   public final String formatValue(Object value, int column) {
      OutgoingLine order = (OutgoingLine)value;
      switch(column) {
      case 0:
         return order.barcode;
      case 1:
         // Column 1 shows the description, falling back to the unit when the description is null.
         if (order.description != null) {
            return order.description;
         }

         return order.unit;
      case 2:
         return order.code;
      case 3:
         // Concatenation turns the quantity into text and needs no null check.
         return "" + order.quantity;
      case 4:
         return DateFormats3.isoDateMinuteFormat.format(order.date);
      case 5:
         // Amount uses the default number format, while tax and discount use the currency format.
         return AppUtils.formatDefault(order.amount);
      case 6:
         return AppUtils.formatCurrency(order.tax);
      case 7:
         return AppUtils.formatCurrency(order.discount);
      case 8:
         return order.type.toString();
      default:
         return null;
      }
   }
}
