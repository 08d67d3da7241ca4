package unnamed;

import java.util.Date;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Single-field print source for the monetary report, with four pipe-separated sub-columns.
 */
public final class MonetarPrintModel implements ResourceSource {
   private MonetarReportPanel panel;
   public MonetarPrintModel(MonetarReportPanel panel) {
      this.panel = panel;
   }

   public int getCount() {
      return 1;
   }

   public int getFieldLength(int index) {
      return 1;
   }

   /**
    * Declares the four headers of the report's table, one over each part that formatValue returns.
    */
   public String getFieldName(int index) {
      switch (index) {
         case 0: return String.join("|", MonetarReportPanel.columnNames);
         default: return null;
      }
   }

   public String getLabelFor(int index) {
      if (index == 0) {
            // Reuses the total label's on-screen text, so it prints whatever was last shown.
            return InterfaceStrings.total + ": " +
               MonetarReportPanel.getTotalSuma(panel).getText();
      } else return "";
   }

   public String getTableName() {
      return panel.getName();
   }

   public Hashtable getFieldsMap() {
      return panel.printCriteria;
   }

   public boolean isEnabled() {
      return false;
   }

   public String formatValue(Object object, int index) {
      if (index == 0) {
         WaiterPayment record = (WaiterPayment) object;
         String name = panel.formatOrder(record);
         String promo = record.promotionName + (Validators.correctString(
            record.category) ? (" (" + record.category + ")") :
            "");
         double total = record.total;
         Date date = record.saleDate;
         // The total and date are written as the table shows them.
         return name + "|" + promo + "|" + AppUtils.formatFixed(total) +
         "|" + ((date != null) ? DateFormats3.isoDateMinuteFormat.format(date) : "");
      } else return "";
   }
}
